/*
 * A menu-item click listener that has the AppUtils handler replace the given activity's fragment
 * with a new NewsFragment.
 */
package app.menu;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;

import app.screens.NewsFragment;

class NewsMenuItemListener implements OnMenuItemClickListener {

    final AppUtils handler;

    final AppCompatActivity activity;

    NewsMenuItemListener(AppUtils handler, AppCompatActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        handler.replaceFragment(activity, new NewsFragment());
        // Returning false leaves the click unconsumed for the framework's normal menu handling.
        return false;
    }
}
