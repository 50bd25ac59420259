package ro.velrera.signalcareassistant.activities;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Result of Home.signOutGoogle; the callers go to Login themselves, so it is only logged.
 */
class HomeSignOutResultCallback implements ResultCallback<Status> {

    final Home home;

    HomeSignOutResultCallback(Home home) {
        this.home = home;
    }

    @Override
    public void onResult(Status status) {
        Log.i("Home", "Google sign-out: " + status);
    }
}
