package ro.velrera.signalcareassistant.activities;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Home's Google client listener: a failed connection is only logged (Google sign-out then does
 * nothing).
 */
class GoogleConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

    final Home home;

    GoogleConnectionFailedListener(Home home) {
        this.home = home;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.w("Home", "Google connection failed: " + result);
    }
}
