package ro.velrera.signalcareassistant.activities;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

/**
 * Result of the Facebook sign-in started from Login or Register: asks for the account's "me" data
 * (FacebookEmailCallback).
 */
class FacebookLoginResultCallback implements FacebookCallback<LoginResult> {
    final Activity activity;

    FacebookLoginResultCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult result) {
        GraphRequest.newMeRequest(result.getAccessToken(), new FacebookEmailCallback(this, result.getAccessToken().getToken())).executeAsync();
    }
}
