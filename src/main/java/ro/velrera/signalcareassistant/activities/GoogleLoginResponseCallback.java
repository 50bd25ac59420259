/*
 * Handles the server's answer to a Google sign-in made with the account's ID token, on OkHttp's
 * worker thread. The body is read and logged, then parsed. A message of "104" sends the user to
 * RegisterExternal with the provider, the token and the account e-mail. Any numeric message is
 * shown through Register.handleErrorCode. A 200 answer stores the access token and replaces Login
 * with Home, passing both tokens.
 */
package ro.velrera.signalcareassistant.activities;

import android.content.Intent;

import app.menu.AppUtils;

import java.io.IOException;


import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback for the Google LoginExternal request, off the UI thread: 104 opens RegisterExternal, a
 * numeric message goes to Register.handleErrorCode, 200 opens Home with the tokens.
 */
class GoogleLoginResponseCallback implements Callback {
    /**
     * Gives access to the Login activity (for intents and finishing) and to the signed-in Google
     * account (for the e-mail extra).
     */
    final GoogleLoginCallback callback;
    /**
     * The Google ID token, handed on to RegisterExternal so that registration can reuse it.
     */
    final String token;

    GoogleLoginResponseCallback(GoogleLoginCallback callback, String token) {
        this.callback = callback;
        this.token = token;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // A response body can be read only once, so the string is kept for the log and for
            // both parses.
            String json = response.body().string();
            AppUtils.INSTANCE.logApiCall(callback.login, call, json);
            if ("104".equals(new JSONObject(json).optString("message"))) {
                Intent n = new Intent(callback.login, RegisterExternal.class);
                n.putExtra("provider", "Google");
                n.putExtra("token", token);
                n.putExtra("username", callback.account.getEmail());
                AppUtils.INSTANCE.dismissProgressDialog();
                callback.login.startActivity(n);
                return;
            }
            JSONObject result = new JSONObject(json);
            try {
                // getString throws when "message" is absent, and parseInt throws on non-numeric
                // text. The catch swallows both, so a success answer falls through to the 200
                // check. For example, "116" shows the confirm-e-mail text.
                String message = result.getString("message");
                Register.handleErrorCode(callback.login, callback.login, Integer.parseInt(message), message);
            } catch (Exception ex) {
                // the message is not a numeric error code
            }
            if (response.code() == 200) {
                Intent i = new Intent(callback.login, Home.class);
                Register.saveAccessToken(callback.login, result.getString("access_token"));
                i.putExtra("access_token", result.getString("access_token"));
                i.putExtra("refresh_token", result.getString("refresh_token"));
                i.putExtra("userName", result.getString("userName"));
                i.putExtra("login_mode", "Google");
                AppUtils.INSTANCE.dismissProgressDialog();
                // Finishing Login keeps it off the back stack, so Back from Home does not return
                // to the sign-in form.
                callback.login.finish();
                callback.login.startActivity(i);
            }
        } catch (IOException | JSONException e) {
            AppUtils.INSTANCE.logException(e);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        AppUtils.INSTANCE.logException(e);
    }
}
