/*
 * Holds AppUtils and the activity given at construction; on each click a new BenefitsFragment is
 * created and replaceFragment swaps it in on that activity.
 */
package app.menu;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;

import app.screens.BenefitsFragment;

/**
 * Drawer entry: shows the benefits (BenefitsFragment) through handler.replaceFragment.
 */
class BenefitsMenuItemListener implements OnMenuItemClickListener {

    final AppUtils handler;

    final AppCompatActivity activity;

    BenefitsMenuItemListener(AppUtils handler, AppCompatActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        handler.replaceFragment(activity, new BenefitsFragment());
        // The click is reported as not consumed.
        return false;
    }
}
