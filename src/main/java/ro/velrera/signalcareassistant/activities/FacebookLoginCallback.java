/*
 * Handles the server's reply to a login made with a Facebook token. It reads the body once, logs
 * it, and takes one of three paths. A message of "104" opens external registration. A numeric
 * message goes to Register.handleErrorCode. HTTP 200 saves the access token and opens Home with
 * the tokens and user name. The activity is reached through emailCallback.loginCallback.activity.
 * In this class the progress dialog is dismissed only on the 104 and 200 paths, and network or
 * parse failures are only printed and logged.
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

class FacebookLoginCallback implements Callback {

    final FacebookEmailCallback emailCallback;
    final String token;
    final String username;

    FacebookLoginCallback(FacebookEmailCallback emailCallback, String token, String username) {
        this.emailCallback = emailCallback;
        this.token = token;
        this.username = username;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // An OkHttp body can be consumed only once, so the text is kept in json and reused for
            // logging and both parses.
            String json = response.body().string();
            AppUtils.INSTANCE.logApiCall(emailCallback.loginCallback.activity, call, json);

            System.out.println(json);

            // Answer code 104 (an unknown account) goes to external registration with the Facebook
            // token and username.
            if ("104".equals(new JSONObject(json).optString("message"))) {
                Intent n = new Intent(emailCallback.loginCallback.activity, RegisterExternal.class);
                n.putExtra("provider", "Facebook");
                n.putExtra("token", token);
                n.putExtra("username", username);

                AppUtils.INSTANCE.dismissProgressDialog();
                emailCallback.loginCallback.activity.startActivity(n);
                return;
            }

            int statusCode;
            String message;
            // Parsed again here; if the body was not JSON, the parse at the 104 check has already
            // thrown and gone to the outer catch.
            JSONObject answer = new JSONObject(json);
            try {
                message = answer.getString("message");
                // A non-numeric message throws NumberFormatException and a missing "message"
                // throws JSONException; the inner catch swallows both, so neither stops the 200
                // check below.
                statusCode = Integer.parseInt(message);

                // A numeric message is passed on even when the status is 200, and the 200 branch
                // still runs afterwards.
                Register.handleErrorCode(emailCallback.loginCallback.activity, emailCallback.loginCallback.activity, statusCode, message);
            } catch (Exception ex) {
                // the message is not a numeric error code
            }

            // When response.code() is 200, the body must hold access_token, refresh_token and
            // userName. A missing key throws a JSONException, which is caught below.
            if(response.code() == 200) {
                Intent i = new Intent(emailCallback.loginCallback.activity, Home.class);

                System.out.println("FullResponse: " + json);

                AppUtils.INSTANCE.logApiCall(emailCallback.loginCallback.activity, call, json);

                String accessToken = answer.getString("access_token");
                // The token is stored through Register before Home starts, and it is also passed
                // to Home as an extra.
                Register.saveAccessToken(emailCallback.loginCallback.activity, accessToken);

                i.putExtra("access_token", answer.getString("access_token"));
                i.putExtra("refresh_token", answer.getString("refresh_token"));
                i.putExtra("userName", answer.getString("userName"));
                i.putExtra("login_mode", "Facebook");

                AppUtils.INSTANCE.dismissProgressDialog();
                // The login activity is finished before Home starts, so Back from Home does not
                // return to it.
                emailCallback.loginCallback.activity.finish();
                emailCallback.loginCallback.activity.startActivity(i);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            AppUtils.INSTANCE.logException(e);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        AppUtils.INSTANCE.logException(e);
    }
}
