/*
 * Menu item listener that keeps the shared AppUtils and the current activity; every tap creates a
 * new AccountFragment and lets replaceFragment put it on screen.
 */
package app.menu;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;

import app.screens.AccountFragment;

/**
 * Drawer entry: shows the user's account (AccountFragment) through handler.replaceFragment.
 */
class AccountMenuItemListener implements OnMenuItemClickListener {

    final AppUtils handler;

    final AppCompatActivity activity;

    AccountMenuItemListener(AppUtils handler, AppCompatActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        handler.replaceFragment(activity, new AccountFragment());
        // false leaves the tap unconsumed for other menu handling.
        return false;
    }
}
