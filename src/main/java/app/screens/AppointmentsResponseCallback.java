/*
 * Parses one page of the appointments API for AppointmentsFragment on the HTTP callback thread,
 * and hands each view change to the UI thread through small runnables. Each entry in the
 * "appointments" array is stored through AppointmentDbHelper and appended to both fragment lists
 * unless its issue number is already listed. totalPending and the array size decide the count
 * text, the empty-state view and whether the show-more footer stays. The shared hasAppointments
 * flag is only ever set to true here, so it stays true for later pages. After parsing,
 * AppointmentsLoadedRunnable binds the list; an exception instead runs
 * AppointmentsLoadFailedRunnable.
 */
package app.screens;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;


import app.database.AppointmentDbHelper;
import app.menu.AppUtils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.Appointment;
import ro.velrera.signalcareassistant.model.User;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class AppointmentsResponseCallback implements Callback {

    final TextView countView;
    final AppointmentsFragment appointmentsFragment;
    final SwipyRefreshLayout refreshLayout;
    /**
     * A one-element flag shared with the fragment. It is set when a page reports pending
     * appointments or has a non-empty array.
     */
    final boolean[] hasAppointments;
    final LinearLayout footerView;
    /**
     * The fragment's root view, searched for the no-appointments text.
     */
    final View emptyView;
    final User user;
    final AppointmentDbHelper appointmentStore;

    AppointmentsResponseCallback(AppointmentsFragment appointmentsFragment, SwipyRefreshLayout swipyRefreshLayout, boolean[] appointmentsFound, TextView textView, LinearLayout linearLayout, View view, User activeUser, AppointmentDbHelper appointmentDbHelper) {
        this.appointmentsFragment = appointmentsFragment;
        refreshLayout = swipyRefreshLayout;
        hasAppointments = appointmentsFound;
        countView = textView;
        footerView = linearLayout;
        emptyView = view;
        user = activeUser;
        appointmentStore = appointmentDbHelper;
    }

    @Override
    public void onResponse(Call httpCall, Response response) throws IOException {
        // The body is read once, here on the callback thread.
        String jsonString = response.body().string();
        AppUtils.INSTANCE.logApiResponse(httpCall, jsonString);
        System.out.println(jsonString);
        if (jsonString != null) {
            try {
                JSONObject object = new JSONObject(jsonString);
                // getInt throws when the key is missing, which sends the whole response to the
                // failure runnable. The value is widened to long before it is formatted.
                long totalPending = object.getInt("totalPending");
                if (totalPending != 0) {
                    hasAppointments[0] = true;
                    final String format = String.format(appointmentsFragment.getString(R.string.active_appointments), totalPending);
                    appointmentsFragment.getActivity().runOnUiThread(new PolicyNameUpdater(this, format));
                }
                JSONArray jsonArray = null;
                try {
                    // A missing "appointments" key throws only inside this inner try. The footer
                    // is hidden and parsing goes on with jsonArray left null.
                    jsonArray = object.getJSONArray("appointments");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        hasAppointments[0] = true;
                    }
                } catch (JSONException e) {
                    appointmentsFragment.getActivity().runOnUiThread(new HideFooterRunnable(this));
                }
                // The empty state applies only when nothing is pending and the flag has never been
                // set, including by earlier pages. Example: first page, totalPending 0 and an
                // empty array shows the count text and the no-appointments view.
                if (totalPending == 0 && !hasAppointments[0]) {
                    final String formatResult = String.format(appointmentsFragment.getString(R.string.active_appointments), totalPending);
                    final TextView noAppointmentsView = (TextView) emptyView.findViewById(R.id.no_appointments_available);
                    appointmentsFragment.getActivity().runOnUiThread(new PlanTextUpdater(this, formatResult));
                    if (jsonArray == null || jsonArray.length() == 0) {
                        appointmentsFragment.getActivity().runOnUiThread(new ShowViewRunnable(this, noAppointmentsView));
                    }
                }
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject appointmentJson = jsonArray.getJSONObject(i);
                        final Appointment appointment = new Appointment();
                        // Each getter throws on a missing key, which aborts the rest of the page
                        // into the failure runnable. Entries added before the failing one stay in
                        // the lists.
                        appointment.setStatus(appointmentJson.getString("status"));
                        appointment.setDate(appointmentJson.getString("date"));
                        appointment.setIssueNumber(appointmentJson.getString("issueNumber"));
                        appointment.setDoctorName(appointmentJson.getString("doctorName"));
                        appointment.setMedicalSpeciality(appointmentJson.getString("medicalSpeciality"));
                        appointment.setAppointmentNumber(appointmentJson.getLong("appointmentNumber"));
                        appointment.setClinicId(appointmentJson.getString("clinicId"));
                        appointment.setClinicName(appointmentJson.getString("clinicName"));
                        appointment.setLatitude(appointmentJson.getString("lat"));
                        appointment.setLongitude(appointmentJson.getString("long"));
                        appointment.setHasFile(appointmentJson.getBoolean("hasFile"));
                        appointment.setUserCardNo(user.getMbrCard());
                        // The entry is saved before the repeat check, so an appointment that is
                        // already listed is still passed to saveAppointment.
                        appointmentStore.saveAppointment(appointment);
                        // Repeats are detected by issue number. Only an unseen issue number
                        // reaches both lists.
                        if (!appointmentsFragment.containsAppointment(appointmentsFragment.appointments, appointment.getIssueNumber())) {
                            appointmentsFragment.appointments.add(appointment);
                            appointmentsFragment.newAppointments.add(appointment);
                        }
                    }
                    final String format2 = String.format(appointmentsFragment.getString(R.string.active_appointments), totalPending);
                    appointmentsFragment.getActivity().runOnUiThread(new StatusTextUpdater(this, format2));
                }
                // The footer stays only when the page has more than 30 entries: 30 entries removes
                // it and 31 shows it.
                if (jsonArray == null || jsonArray.length() <= 30) {
                    appointmentsFragment.getActivity().runOnUiThread(new RemoveFooterRunnable(this));

                } else {
                    appointmentsFragment.getActivity().runOnUiThread(() -> footerView.setVisibility(View.VISIBLE));
                }
                // This also runs for an absent or empty array, so the dialog closes and the
                // spinner stops.
                appointmentsFragment.getActivity().runOnUiThread(new AppointmentsLoadedRunnable(this));
            } catch (Exception e) {
                e.printStackTrace();
                appointmentsFragment.getActivity().runOnUiThread(new AppointmentsLoadFailedRunnable(this));
            }
        }
    }

    @Override
    public void onFailure(Call httpCall, IOException exception) {
        // Only the spinner is stopped here; the list and the flag keep their earlier state.
        exception.printStackTrace();
        AppUtils.INSTANCE.logApiException(httpCall, exception);
        // The request task has already closed the dialog and shown the connection message.
        appointmentsFragment.getActivity().runOnUiThread(() -> refreshLayout.setRefreshing(false));
    }
}
