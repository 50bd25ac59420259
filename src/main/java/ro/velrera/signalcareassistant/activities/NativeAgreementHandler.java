/*
 * Handles the server reply for in-app registration. It reads the body, takes its "message" field
 * as a numeric result code and forwards that code to PersonalDataAgreement.showResult with mode
 * "native". Any read or parse failure is reported the same way, with code 0 and a generic error
 * string.
 */
package ro.velrera.signalcareassistant.activities;

import android.app.Activity;
import android.util.Log;


import app.menu.AppUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class NativeAgreementHandler implements Callback {
    final PersonalDataAgreement agreement;
    final Activity activity;

    NativeAgreementHandler(PersonalDataAgreement agreement, Activity activity){
        this.agreement = agreement;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call urlCall, Response response) {
        try {
            String result = response.body().string();
            AppUtils.INSTANCE.logApiResponse(urlCall, result);
            JSONObject object = new JSONObject(result);
            String message = object.getString("message");
            Log.e("Message", message);
            // E.g. message "116" becomes code 116, while a text message such as "Invalid data"
            // fails here and goes to the catch.
            int code = Integer.parseInt(message);
            agreement.showResult(activity, code, message, "native");
        } catch (IOException | JSONException | NumberFormatException e) {
            e.printStackTrace();
            // Code 0 matches none of the specific codes, and the error string passed as message is
            // the text a catch-all branch can show.
            agreement.showResult(activity, 0, activity.getString(R.string.error_occurred), "native");
        }

    }

    @Override
    public void onFailure(Call urlCall, IOException error) {
        // Transport failures are only logged; unlike parse failures, they make no showResult call.
        error.printStackTrace();
        AppUtils.INSTANCE.logApiException(urlCall, error);
    }
}
