/*
 * Receives the token from a Google sign-in step and exchanges it with the backend. After
 * saveFirebaseToken, it posts the provider, the token, the client and device identifiers, the
 * device type and the account email to the external-login endpoint. The same token is handed to
 * GoogleLoginResponseCallback, which handles the reply.
 */
package ro.velrera.signalcareassistant.activities;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.menu.ApiRequestTask;
import app.menu.AppUtils;

import java.util.HashMap;
import java.util.Map;

import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.ResultCallback;

class GoogleLoginCallback implements ResultCallback {
    final Login login;
    final GoogleSignInAccount account;

    GoogleLoginCallback(Login login, GoogleSignInAccount account){
        this.login = login;
        this.account = account;
    }

    @Override
    public void onResult(Object result){
        // result must be a String; any other type throws ClassCastException here.
        String token = (String) result;
        login.saveFirebaseToken();
        Map<String, Object> params = new HashMap<>();
        params.put("provider", "Google");
        params.put("token", token);
        params.put("ClientId", "mobileApp");
        params.put("DeviceId", AppUtils.INSTANCE.getFirebaseToken());
        params.put("DeviceType", "Android");
        params.put("email", account.getEmail());
        new ApiRequestTask(login, new GoogleLoginResponseCallback(this, token), params, null, HttpMethod.POST).execute("https://mobileapi.insurer.example/api/account/LoginExternal");
    }
}
