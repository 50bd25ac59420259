/*
 * Clicking the terms entry makes a new TermsFragment and asks the shared AppUtils to swap it in on
 * the activity stored at construction.
 */
package app.menu;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;

import app.screens.TermsFragment;

/**
 * Drawer entry: shows the terms and conditions (TermsFragment) through handler.replaceFragment.
 */
class TermsMenuItemListener implements OnMenuItemClickListener {

    final AppUtils handler;

    final AppCompatActivity activity;

    TermsMenuItemListener(AppUtils handler, AppCompatActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        handler.replaceFragment(activity, new TermsFragment());
        // false lets the click go on to other menu handling.
        return false;
    }
}
