/*
 * Each tap on the home menu entry creates a HomeFragment and passes it with the stored activity to
 * replaceFragment on the shared AppUtils.
 */
package app.menu;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;

import app.screens.HomeFragment;

/**
 * Drawer entry: shows the home screen (HomeFragment) through handler.replaceFragment.
 */
class HomeMenuItemListener implements OnMenuItemClickListener {

    final AppUtils handler;

    final AppCompatActivity activity;

    HomeMenuItemListener(AppUtils handler, AppCompatActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        handler.replaceFragment(activity, new HomeFragment());
        // false marks the click as not consumed.
        return false;
    }
}
