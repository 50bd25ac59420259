/*
 * Reads the call centre number from the default shared preferences on every tap, so a new value
 * applies at once, and opens the dialer with it as a tel: URI.
 */
package app.menu;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;

/**
 * Drawer entry: opens the dialer on the call centre number that the user details stored under
 * "callCenterPhone".
 */
class CallCenterMenuItemListener implements OnMenuItemClickListener {

    final AppUtils handler;

    final AppCompatActivity activity;

    CallCenterMenuItemListener(AppUtils handler, AppCompatActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // When the key is missing, the "" default yields a plain "tel:".
        String phone = PreferenceManager.getDefaultSharedPreferences(activity).getString("callCenterPhone", "");
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        return false;
    }
}
