/*
 * Runs on the UI thread after a response has been parsed: it binds a new AppointmentAdapter over
 * the fragment's whole appointments list, closes the progress dialog, stops the refresh spinner
 * and attaches AppointmentClickListener.
 */
package app.screens;

import app.documents.AppointmentAdapter;
import app.menu.AppUtils;

import ro.velrera.signalcareassistant.R;

class AppointmentsLoadedRunnable implements Runnable {

    final AppointmentsResponseCallback parent;

    AppointmentsLoadedRunnable(AppointmentsResponseCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.appointmentsFragment.appointments == null) {
            return;
        }

        if (parent.appointmentsFragment.appointments != null) {
            // Earlier pages stay visible because the list accumulates across responses and each
            // new adapter covers all of it.
            AppointmentAdapter appointmentAdapter = new AppointmentAdapter(parent.appointmentsFragment.getActivity(), parent.appointmentsFragment.getContext(), R.layout.layout_my_appointments, parent.appointmentsFragment.appointments);
            parent.appointmentsFragment.listView.setAdapter(appointmentAdapter);
            AppUtils.INSTANCE.dismissProgressDialog();
        }
        parent.refreshLayout.setRefreshing(false);
        parent.appointmentsFragment.listView.setOnItemClickListener(new AppointmentClickListener(this));
    }
}
