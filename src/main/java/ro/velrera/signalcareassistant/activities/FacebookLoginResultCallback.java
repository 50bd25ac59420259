package ro.velrera.signalcareassistant.activities;

import android.app.Activity;

/**
 * Result of the Facebook sign-in started from Login or Register: asks for the account's "me" data
 * (FacebookEmailCallback).
 */
class FacebookLoginResultCallback {
    final Activity activity;

    FacebookLoginResultCallback(Activity activity) {
        this.activity = activity;
    }
}
