/*
 * Menu listener for creating an appointment; each click makes a new NewAppointmentFragment object
 * and hands it, with the stored activity, to replaceFragment.
 */
package app.menu;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;

import app.screens.NewAppointmentFragment;

/**
 * Drawer entry: shows a new appointment (NewAppointmentFragment) through handler.replaceFragment.
 */
class NewAppointmentMenuItemListener implements OnMenuItemClickListener {

    final AppUtils handler;

    final AppCompatActivity activity;

    NewAppointmentMenuItemListener(AppUtils handler, AppCompatActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        handler.replaceFragment(activity, new NewAppointmentFragment());
        // Returning false leaves the click for other menu handling.
        return false;
    }
}
