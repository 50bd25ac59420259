/*
 * Loads one existing appointment into the new-appointment form. onResponse reads and logs the
 * reply on the OkHttp callback thread, then posts the parsing and view work to the UI thread if
 * the fragment is still attached. The first entry of the "appointments" array is copied field by
 * field into an Appointment. A canceled or past appointment hides the edit and send buttons and
 * removes the click listeners from the three upload images before fillForm runs. A failed call is
 * only printed.
 */
package app.screens;

import android.view.View;


import app.database.UserDatabaseHelper;
import app.menu.AppUtils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.model.Appointment;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class AppointmentCallback implements Callback {
    final NewAppointmentFragment fragment;
    final UserDatabaseHelper store;

    AppointmentCallback(NewAppointmentFragment fragment, UserDatabaseHelper store) {
        this.fragment = fragment;
        this.store = store;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body and consumes it, so the text is kept in responseData and
        // the body is not read again.
        final String responseData = response.body().string();
        store.getActiveUser();
        AppUtils.INSTANCE.logApiResponse(call, responseData);
        // UI work is posted to the UI thread. A reply arriving after the fragment is detached is
        // dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(() -> {
            if (responseData != null) {
                try {
                    // Only index 0 is used. An empty array makes getJSONObject(0) throw, and the
                    // catch below then leaves the form unfilled.
                    JSONArray list = new JSONObject(responseData).getJSONArray("appointments");
                    JSONObject p = list.getJSONObject(0);
                    System.out.println("Appointment loaded:" + "\n" + p.toString());
                    Appointment appointment = new Appointment();
                    // Every key below is required: getString, getLong and getBoolean throw on a
                    // missing key. The catch then skips the rest, so one absent field leaves the
                    // whole form unfilled.
                    appointment.setPolicyNumber(p.getString("policyNumber"));
                    appointment.setAppointmentNumber(p.getLong("appointmentNumber"));
                    appointment.setStatus(p.getString("status"));
                    appointment.setDate(p.getString("date"));
                    appointment.setIssueNumber(p.getString("issueNumber"));
                    appointment.setDoctorName(p.getString("doctorName"));
                    appointment.setMedicalSpeciality(p.getString("medicalSpeciality"));
                    appointment.setClinicId(p.getString("clinicId"));
                    appointment.setClinicName(p.getString("clinicName"));
                    appointment.setLatitude(p.getString("lat"));
                    appointment.setLongitude(p.getString("long"));
                    appointment.setSymptoms(p.getString("sympthoms"));
                    appointment.setCity(p.getString("city"));
                    appointment.setAdditionalDetails(p.getString("additionalDetails"));
                    appointment.setHasFile(p.getBoolean("hasFile"));
                    appointment.setAppointmentType(p.getString("appointmentType"));
                    appointment.setServiceType(p.getString("serviceType"));
                    String dateString = appointment.getDate();
                    Calendar dayBefore = Calendar.getInstance();
                    Date d = new Date();
                    // The pattern reads day, month and a four-digit year separated by dots. It
                    // parses to midnight at the start of that day, so an appointment dated today
                    // already counts as past once the day has begun.
                    DateFormat f = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
                    try {
                        // If parsing fails, the exception is swallowed and d keeps the Date made
                        // just above, which was taken before nowDate.
                        d = f.parse(dateString);
                    } catch (Exception e) {
                    }
                    dayBefore.setTime(fragment.appointmentDate);
                    dayBefore.add(Calendar.HOUR, -24);
                    Date nowDate = Calendar.getInstance().getTime();
                    // The status match is exact and case-sensitive. Either a "Canceled" status or
                    // a date before now locks the form.
                    if(appointment.getStatus().equals("Canceled") || (d.getTime() < nowDate.getTime())) {
                        fragment.cancelEditButton.setVisibility(View.GONE);
                        fragment.sendButton.setVisibility(View.GONE);
                        fragment.uploadImage1.setOnClickListener(null);
                        fragment.uploadImage2.setOnClickListener(null);
                        fragment.uploadImage3.setOnClickListener(null);
                        fragment.showUploadOptions = false;
                    }
                    System.out.println(appointment);
                    // fillForm runs before issueNumber is set. If the issue number then fails to
                    // parse, the form is already filled.
                    fragment.fillForm(appointment);
                    // An empty issue number, or the text "null" in any case, gives 0. Otherwise
                    // the text must be an integer: "12" gives 12, while "A12" throws
                    // NumberFormatException, which the catch below prints.
                    fragment.issueNumber = (appointment.getIssueNumber() == null || appointment.getIssueNumber().isEmpty()
                            || appointment.getIssueNumber().equalsIgnoreCase("null") ) ? 0
                            : Integer.parseInt(appointment.getIssueNumber());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failed call is printed and shows nothing on screen.
        e.printStackTrace();
    }
}
