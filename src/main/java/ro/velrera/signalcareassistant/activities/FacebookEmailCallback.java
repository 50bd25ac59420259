/*
 * Runs when the Graph "me" request finishes. It turns the returned object into a Bundle and sends
 * LoginExternal with no headers, passing the Facebook access token and this device's Firebase
 * token. FacebookLoginCallback receives the token and e-mail as well.
 */
package ro.velrera.signalcareassistant.activities;

import android.os.Bundle;

import com.facebook.GraphRequest;

import app.menu.ApiRequestTask;
import app.menu.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ro.velrera.signalcareassistant.model.HttpMethod;

/**
 * Facebook's "me" answer of a signed-in account: sends LoginExternal with provider "Facebook" and
 * the account's e-mail; FacebookLoginCallback handles the answer.
 */
class FacebookEmailCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookLoginResultCallback loginCallback;
    final String token;

    FacebookEmailCallback(FacebookLoginResultCallback loginCallback, String token) {
        this.loginCallback = loginCallback;
        this.token = token;
    }

    @Override
    public void onCompleted(JSONObject me) {
        // The e-mail is read from this Bundle twice, once for the request body and once for
        // FacebookLoginCallback.
        Bundle data = AppUtils.buildFacebookBundle(me);
        Map<String, Object> params = new HashMap<>();
        params.put("provider", "Facebook");
        params.put("token", token);
        params.put("ClientId", "mobileApp");
        params.put("DeviceId", AppUtils.INSTANCE.getFirebaseToken());
        params.put("DeviceType", "Android");
        params.put("email", data.getString("email"));
        // The request runs against the activity that started the sign-in, held by loginCallback.
        new ApiRequestTask(loginCallback.activity, new FacebookLoginCallback(this, token, data.getString("email")), params, null, HttpMethod.POST)
                .execute("https://mobileapi.insurer.example/api/account/LoginExternal");
    }
}
