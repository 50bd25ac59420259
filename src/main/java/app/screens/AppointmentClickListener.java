package app.screens;

import android.view.View;
import android.widget.AdapterView;

import app.menu.AppUtils;

import ro.velrera.signalcareassistant.activities.Home;

/**
 * Opens the appointment form for a tapped row, passing that row's issue number and status to it
 * through the host intent's extras.
 */
class AppointmentClickListener implements AdapterView.OnItemClickListener {

    final AppointmentsLoadedRunnable parent;

    AppointmentClickListener(AppointmentsLoadedRunnable appointmentsLoadedRunnable) {
        parent = appointmentsLoadedRunnable;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes the same list the adapter was built from. A row without an issue
        // number (null, empty or the text "null") cannot be loaded, so the tap is ignored.
        String issueNumber = parent.parent.appointmentsFragment.appointments.get(position).getIssueNumber();
        if (issueNumber == null || issueNumber.isEmpty() || issueNumber.equalsIgnoreCase("null")) {
            return;
        }
        int appointmentNo = Integer.parseInt(issueNumber);
        String appointmentStatusId = parent.parent.appointmentsFragment.appointments.get(position).getStatus();
        NewAppointmentFragment newAppointmentFragment = new NewAppointmentFragment();
        parent.parent.appointmentsFragment.getActivity().getIntent().putExtra("appointmentNo", appointmentNo);
        parent.parent.appointmentsFragment.getActivity().getIntent().putExtra("appointmentStatusId", appointmentStatusId);

        AppUtils.INSTANCE.replaceFragment((Home) parent.parent.appointmentsFragment.getActivity(), newAppointmentFragment);
    }
}
