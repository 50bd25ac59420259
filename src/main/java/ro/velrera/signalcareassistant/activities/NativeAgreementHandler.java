package ro.velrera.signalcareassistant.activities;

import android.app.Activity;
import android.util.Log;

import d.J;
import d.f_2;
import d.g_2;

import app.menu.AppUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;

class NativeAgreementHandler implements g_2 {
    final PersonalDataAgreement agreement;
    final Activity activity;

    NativeAgreementHandler(PersonalDataAgreement agreement, Activity activity){
        this.agreement = agreement;
        this.activity = activity;
    }

    @Override
    public void a(f_2 urlCall, J response) {
        try {
            String result = response.a().o();
            AppUtils.INSTANCE.logApiResponse(urlCall, result);
            JSONObject object = new JSONObject(result);
            String message = object.getString("message");
            Log.e("Message", message);
            int code = Integer.parseInt(message);
            agreement.showResultDialog(activity, code, message, "native");
        } catch (IOException | JSONException | NumberFormatException e) {
            e.printStackTrace();
            agreement.showResultDialog(activity, 0, activity.getString(R.string.error_occurred), "native");
        }

    }

    @Override
    public void a(f_2 urlCall, IOException error) {
        error.printStackTrace();
        AppUtils.INSTANCE.logApiException(urlCall, error);
    }
}
