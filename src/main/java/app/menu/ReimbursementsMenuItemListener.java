/*
 * Listener for the reimbursements menu entry: every click builds a new ReimbursementsFragment and
 * gives it, with the stored activity, to the shared AppUtils replaceFragment.
 */
package app.menu;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;

import app.screens.ReimbursementsFragment;

/**
 * Drawer entry: shows the reimbursements list (ReimbursementsFragment) through handler.replaceFragment.
 */
class ReimbursementsMenuItemListener implements OnMenuItemClickListener {

    final AppUtils handler;

    final AppCompatActivity activity;

    ReimbursementsMenuItemListener(AppUtils handler, AppCompatActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        handler.replaceFragment(activity, new ReimbursementsFragment());
        // false does not consume the click, so other menu handling still gets it.
        return false;
    }
}
