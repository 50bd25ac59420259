/*
 * On each click a new SettingsFragment is built and passed, together with the activity kept at
 * construction, to replaceFragment on the shared AppUtils.
 */
package app.menu;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;

import app.screens.SettingsFragment;

/**
 * Drawer entry: shows the settings (SettingsFragment) through handler.replaceFragment.
 */
class SettingsMenuItemListener implements OnMenuItemClickListener {

    final AppUtils handler;

    final AppCompatActivity activity;

    SettingsMenuItemListener(AppUtils handler, AppCompatActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        handler.replaceFragment(activity, new SettingsFragment());
        // The click is not consumed.
        return false;
    }
}
