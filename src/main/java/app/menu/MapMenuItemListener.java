/*
 * A menu-item click listener that starts GoogleMapActivity from the activity it was built with; it
 * also keeps the AppUtils handler it was given.
 */
package app.menu;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;

import ro.velrera.signalcareassistant.gmaps.GoogleMapActivity;

class MapMenuItemListener implements OnMenuItemClickListener {

    final AppUtils handler;

    final AppCompatActivity activity;

    MapMenuItemListener(AppUtils handler, AppCompatActivity activity) {
        this.handler = handler;
        this.activity = activity;

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.startActivity(new Intent(activity, GoogleMapActivity.class));
        // Returning false leaves the click unconsumed, so the framework can still pass it on to
        // its normal menu handling.
        return false;
    }
}
