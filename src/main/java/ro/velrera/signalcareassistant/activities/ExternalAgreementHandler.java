/*
 * Handles the server reply after a registration through an external sign-in provider. The body is
 * read once and parsed twice. First, the "message" field is taken as a numeric result code and
 * passed to showResult in "external" mode. Then, if the HTTP status is 200 and the body holds the
 * tokens, Home is opened with those tokens and the provider from registrationData.
 */
package ro.velrera.signalcareassistant.activities;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;


import app.menu.AppUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ExternalAgreementHandler implements Callback {
    final PersonalDataAgreement agreement;
    final JSONObject registrationData;
    final Activity activity;

    ExternalAgreementHandler(PersonalDataAgreement agreement, Activity activity, JSONObject registrationData){
        this.agreement = agreement;
        this.activity = activity;
        this.registrationData = registrationData;
    }

    @Override
    public void onResponse(Call urlCall, Response response) throws IOException {
        // A response body can be consumed only once, so the string is kept and reused for both
        // parses.
        String result = response.body().string();
        AppUtils.INSTANCE.logApiCall(activity, urlCall, result);
        try {
            JSONObject jObject = new JSONObject(result);
            String message = jObject.getString("message");
            try {
                // This lookup only probes for a "user" object; if it is missing, the exception is
                // logged and processing goes on.
                jObject.getJSONObject("user");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("Message", message);
            // A non-numeric message throws NumberFormatException, which is caught and logged
            // below; then no result is shown, but the token step still runs.
            int code = Integer.parseInt(message);
            agreement.showResult(activity, code, message, "external");
        } catch (Exception e) {
            AppUtils.INSTANCE.logApiException(urlCall, e);
        }
        try {
            JSONObject jObject2 = new JSONObject(result);
            // Status 200 alone is not enough: if any of the four keys is missing, JSONException
            // skips Home, e.g. a 200 body holding only "message" yields just the showResult
            // feedback.
            if (response.code() == 200) {
                Intent i = new Intent(activity, Home.class);
                i.putExtra("access_token", jObject2.getString("access_token"));
                i.putExtra("refresh_token", jObject2.getString("refresh_token"));
                i.putExtra("user_name", jObject2.getString("userName"));
                i.putExtra("login_mode", registrationData.getString("provider"));
                AppUtils.INSTANCE.dismissProgressDialog();
                agreement.startActivity(i);
                agreement.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call urlCall, IOException error) {
        error.printStackTrace();
        AppUtils.INSTANCE.logApiException(urlCall, error);
    }
}
