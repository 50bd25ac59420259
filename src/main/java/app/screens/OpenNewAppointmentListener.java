/*
 * On click, swaps Home's shown fragment for a new AppointmentsFragment through AppUtils.
 */
package app.screens;

import android.view.View;

import app.menu.AppUtils;

import ro.velrera.signalcareassistant.activities.Home;

class OpenNewAppointmentListener implements View.OnClickListener {

    final HomeFragment owner;

    OpenNewAppointmentListener(HomeFragment f) {
        this.owner = f;
    }

    @Override
    public void onClick(View view) {
        AppointmentsFragment fragment = new AppointmentsFragment();
        AppUtils utils = AppUtils.INSTANCE;
        // The cast throws ClassCastException if the host activity is not Home.
        utils.replaceFragment((Home)this.owner.getActivity(), fragment);
    }
}
