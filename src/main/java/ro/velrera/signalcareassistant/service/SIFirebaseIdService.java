/*
 * Each time Firebase issues a new instance ID token, writes it to the default shared preferences
 * under "firebaseToken". apply writes asynchronously and replaces any earlier token.
 */
package ro.velrera.signalcareassistant.service;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class SIFirebaseIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        prefs.edit().putString("firebaseToken",refreshedToken).apply();
        super.onTokenRefresh();
    }
}
