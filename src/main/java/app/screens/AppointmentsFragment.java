/*
 * Shows the active user's appointments in a list that is loaded page by page from the appointment
 * API. onCreateView builds the list with a show-more footer and sends the first page request with
 * a bearer token header. One AppointmentsResponseCallback serves that first request, the show-more
 * button and pull-to-refresh, and it fills appointments and newAppointments and binds the adapter.
 * pageNo is state shared with the listeners: ShowMoreClickListener advances it before requesting,
 * and refresh resends its current value. Search text goes from SearchTextListener through filter2
 * to AppointmentFilter.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import app.database.AppointmentDbHelper;
import app.database.UserDatabaseHelper;
import app.menu.ApiRequestTask;
import app.menu.AppUtils;
import app.menu.ContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.Appointment;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.User;

public class AppointmentsFragment extends Fragment {

    /**
     * Every appointment received so far, across all pages. The response callback keeps it free of
     * repeated issue numbers, and the adapter and the row click listener both index into it by row
     * position.
     */
    public final List<Appointment> appointments = new ArrayList();

    /**
     * Receives the same newly seen appointments that the callback appends to appointments.
     */
    public final List<Appointment> newAppointments = new ArrayList();

    private final String title = "Appointments";

    FloatingSearchView searchView;
     ListView listView;
     /**
      * Starts at 1 and is sent as the pageNo query parameter.
      */
     int pageNo = 1;

    /**
     * Returns true when some non-null element has an issue number equal to str. A null list or
     * null str gives false, and null elements or null issue numbers are skipped. Example: for
     * issue numbers "12" and "15", str "15" gives true and str "7" gives false.
     */
    boolean containsAppointment(List<Appointment> list, String str) {
        if (!(list == null || str == null)) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Appointment appointment = (Appointment) it.next();
                if (!(appointment == null || appointment.getIssueNumber() == null || !appointment.getIssueNumber().equals(str))) {
                    return true;
                }
            }
        }
        return false;
    }

     final void nextPage() {
        pageNo++;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_appointments_sticky, viewGroup, false);
        getActivity().setTitle(getString(R.string.my_appointments));

        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.list_view_footer_my_appointments, null);
        Button button = linearLayout.findViewById(R.id.show_more_button);
        SwipyRefreshLayout refreshLayout = inflate.findViewById(R.id.swipe_appointments);
        final Button newAppointmentButton = inflate.findViewById(R.id.button_new_app);
        TextView appointmentsCountTextView = inflate.findViewById(R.id.appointments_number);
        final Map headerData = new HashMap();
        UserDatabaseHelper userDb = new UserDatabaseHelper(getContext());
        AppointmentDbHelper appointmentDatabaseHelper = new AppointmentDbHelper(ContextHolder.getAppContext());
        User activeUser = userDb.getActiveUser();
        // A one-element array lets the callback set the flag after this method has returned,
        // because the final local is captured by reference.
        final boolean[] hasAppointments = new boolean[1];
        hasAppointments[0] = false;
        final User user = userDb.getActiveUser();
        searchView = inflate.findViewById(R.id.floating_search_view);
        listView = inflate.findViewById(R.id.appointments_listView);
        final View footerView = linearLayout;
        // The footer holds the show-more button; the response callback later removes it or makes
        // it visible depending on the page size.
        listView.addFooterView(footerView);
        final TextView tvUsername = inflate.findViewById(R.id.username);
        searchView.setOnQueryChangeListener(new SearchTextListener(this));
        // Any exception while setting the name is swallowed, so the label keeps its layout text
        // and the screen is still built.
        try {
            tvUsername.setText(activeUser.getName());
        } catch (Exception e) {
        }
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        final AppointmentDbHelper appointmentDbHelper = appointmentDatabaseHelper;
        final View view = inflate;
        final SwipyRefreshLayout swipyRefreshLayout = refreshLayout;
        final TextView textView = appointmentsCountTextView;
        final LinearLayout linearLayout2 = linearLayout;
        // This header map is shared with the show-more and refresh requests, so every appointment
        // request carries this token.
        headerData.put("Authorization", "Bearer " + user.getToken());
        // A single callback instance serves all three request paths, so every response merges into
        // the same appointments list.
        AppointmentsResponseCallback responseCallback = new AppointmentsResponseCallback(this, swipyRefreshLayout, hasAppointments, textView, linearLayout2, view, activeUser, appointmentDbHelper);
        // First page request, with pageNo still 1 on a new fragment. The progress dialog shown
        // next is closed by the loaded or load-failed runnable.
        new ApiRequestTask(getActivity(), responseCallback, null, headerData, HttpMethod.GET).execute(new String[]{"https://mobileapi.insurer.example/api/appointment?cardNo=" + user.getMbrCard() + "&pageNo=" + pageNo});
        AppUtils.INSTANCE.showProgressDialog(getContext(), getString(R.string.loading),
                getString(R.string.retrieving_appointments));

        button.setOnClickListener(new ShowMoreClickListener(this, user, responseCallback, headerData));
        View.OnClickListener listener = new NewAppointmentClickListener(this);


        newAppointmentButton.setOnClickListener(listener);
        // Refresh gets the same callback and headers as the first load.
        refreshLayout.setOnRefreshListener(new AppointmentsRefreshListener(this, swipyRefreshLayout, user, responseCallback, headerData));
        return inflate;
    }

    /**
     * Callback type that filter2 hands to AppointmentFilter.
     */
    public interface AppointmentsListener {
        void onAppointments(List<Appointment> list);
    }

    /**
     * Only str and the listener reach AppointmentFilter; context, i and j are ignored.
     */
    public void filter2(Context context, String str, int i, long j, AppointmentsListener appointmentsListener) {
        new AppointmentFilter(this, appointmentsListener).filter(str);
    }
}
