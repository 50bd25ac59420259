package ro.velrera.signalcareassistant.activities;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import d.J;
import d.f_2;
import d.g_2;
import d.a.e.A;

import app.menu.AppUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

import org.json.JSONException;
import org.json.JSONObject;

class ExternalAgreementHandler implements g_2 {
    final PersonalDataAgreement agreement;
    final JSONObject registrationData;
    final Activity activity;

    ExternalAgreementHandler(PersonalDataAgreement agreement, Activity activity, JSONObject registrationData){
        this.agreement = agreement;
        this.activity = activity;
        this.registrationData = registrationData;
    }

    @Override
    public void a(f_2 urlCall, J response) throws A, EOFException, InterruptedIOException, ProtocolException {
        String result = response.a().o();
        AppUtils.INSTANCE.logApiCall(activity, urlCall, result);
        try {
            JSONObject jObject = new JSONObject(result);
            String message = jObject.getString("message");
            try {
                jObject.getJSONObject("user");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("Message", message);
            int code = Integer.parseInt(message);
            agreement.showResultDialog(activity, code, message, "external");
        } catch (Exception e) {
            AppUtils.INSTANCE.logApiException(urlCall, e);
        }
        try {
            JSONObject jObject2 = new JSONObject(result);
            if (response.m() == 200) {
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
    public void a(f_2 urlCall, IOException error) {
        error.printStackTrace();
        AppUtils.INSTANCE.logApiException(urlCall, error);
    }
}
