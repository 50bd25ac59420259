package app.menu;

import android.support.v7.app.o;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;

import app.screens.AppointmentsFragment;

/**
 * Drawer entry: shows the appointments list (AppointmentsFragment) through handler.replaceFragment.
 */
class EighthMenuItemListener implements OnMenuItemClickListener {

    final AppUtils handler;

    final o activity;

    EighthMenuItemListener(AppUtils handler, o activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        handler.replaceFragment(activity, new AppointmentsFragment());
        return false;
    }
}
