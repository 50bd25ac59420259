/*
 * Opens NewAppointmentFragment from the appointments screen's new-appointment button. It first
 * checks connectivity and shows a no-connection alert instead when no network is available.
 */
package app.screens;

import android.view.View;

import app.menu.AppUtils;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.activities.Home;

class NewAppointmentClickListener implements View.OnClickListener {
    final AppointmentsFragment fragment;

    NewAppointmentClickListener(AppointmentsFragment appointmentsFragment) {
        fragment = appointmentsFragment;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isNetworkAvailable(fragment.getActivity())) {
            AppUtils.INSTANCE.showAlertDialog(fragment.getActivity(), fragment.getString(R.string.no_connection), fragment.getString(R.string.no_connection_detail));
            return;
        }
        // No appointmentNo or appointmentStatusId extras are put here. Extras left on the activity
        // intent by an earlier row tap are still present.
        NewAppointmentFragment newAppointmentFragment = new NewAppointmentFragment();
        AppUtils.INSTANCE.replaceFragment((Home) fragment.getActivity(), newAppointmentFragment);
    }
}
