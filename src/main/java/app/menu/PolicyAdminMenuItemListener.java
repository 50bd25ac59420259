/*
 * Keeps AppUtils and the activity from its constructor; a click creates a new PolicyAdminFragment
 * that replaceFragment places on that activity.
 */
package app.menu;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;

import app.screens.PolicyAdminFragment;

/**
 * Drawer entry: shows the policy administration (PolicyAdminFragment) through handler.replaceFragment.
 */
class PolicyAdminMenuItemListener implements OnMenuItemClickListener {

    final AppUtils handler;

    final AppCompatActivity activity;

    PolicyAdminMenuItemListener(AppUtils handler, AppCompatActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        handler.replaceFragment(activity, new PolicyAdminFragment());
        // The click is left unconsumed by returning false.
        return false;
    }
}
