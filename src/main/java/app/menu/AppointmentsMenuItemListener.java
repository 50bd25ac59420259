/*
 * Listener bound to the appointments menu entry; each click constructs a new AppointmentsFragment
 * and passes it, with the stored activity, to replaceFragment on the shared AppUtils.
 */
package app.menu;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;

import app.screens.AppointmentsFragment;

/**
 * Drawer entry: shows the appointments list (AppointmentsFragment) through handler.replaceFragment.
 */
class AppointmentsMenuItemListener implements OnMenuItemClickListener {

    final AppUtils handler;

    final AppCompatActivity activity;

    AppointmentsMenuItemListener(AppUtils handler, AppCompatActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        handler.replaceFragment(activity, new AppointmentsFragment());
        // Returning false does not consume the click, so other menu handling can still see it.
        return false;
    }
}
