/*
 * Logs the user out on tap: it reads the active user to choose a provider sign-out, then deletes
 * the local database, opens Login and finishes this activity. The provider sign-out is best
 * effort; whatever it throws is printed and the local teardown still runs.
 */
package app.menu;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;

import app.database.UserDatabaseHelper;
import ro.velrera.signalcareassistant.activities.Home;
import ro.velrera.signalcareassistant.activities.Login;
import ro.velrera.signalcareassistant.model.User;

import com.facebook.login.LoginManager;

/**
 * Drawer entry: signs out of Google or Facebook by the login mode, deletes the local database and
 * returns to Login, as an expired session does.
 */
class LogoutMenuItemListener implements OnMenuItemClickListener {

    final AppUtils handler;

    final AppCompatActivity activity;

    LogoutMenuItemListener(AppUtils handler, AppCompatActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // A null user or login mode, or an activity that is not Home, throws here and is caught
        // below.
        try {
            User user = new UserDatabaseHelper(activity).getActiveUser();
            if (user.getLoginMode().equalsIgnoreCase("Google")) {
                ((Home) activity).signOutGoogle();
            } else if (user.getLoginMode().equalsIgnoreCase("Facebook")) {
                LoginManager.getInstance().logOut();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.deleteDatabase("velreRa");
        activity.startActivity(new Intent(activity, Login.class));
        // finish drops this screen so Back from Login does not return to it.
        activity.finish();
        return false;
    }
}
