package ro.velrera.signalcareassistant.activities;

import android.content.Intent;
import android.content.res.Resources;

import d.J;
import d.f_2;
import d.g_2;
import d.a.e.A;

import app.database.SettingsTableHelper;
import app.menu.AppUtils;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.Settings;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler implements g_2 {
    final Login login;
    final Intent intent;
    final SettingsTableHelper settingsSaver;

    LoginResponseHandler(Login login, SettingsTableHelper settingsSaver, Intent intent){
        this.login = login;
        this.settingsSaver = settingsSaver;
        this.intent = intent;
    }

    @Override
    public void a(f_2 urlCall, J response) throws A, EOFException, InterruptedIOException, ProtocolException {
        String resp = response.a().o();
        AppUtils.INSTANCE.logApiResponse(urlCall, resp);
        try {
            JSONObject userInfo = new JSONObject(resp);
            Settings settings = new Settings();
            settings.setLanguageCode(userInfo.getString("language"));
            settings.setNotifications(Boolean.toString(userInfo.getBoolean("notification")));
            settingsSaver.saveSettings(settings);
            Resources res = login.getResources();
            Locale locale = new Locale(settings.getLanguageCode().toUpperCase());
            AppUtils.INSTANCE.setLocale(res, locale);
            AppUtils.INSTANCE.dismissProgressDialog();
            login.finish();
            login.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
            login.runOnUiThread(() -> {
                AppUtils.INSTANCE.dismissProgressDialog();
                AppUtils.INSTANCE.showShortToast(login, login.getString(R.string.error_occurred));
            });
        }
    }

    @Override
    public void a(f_2 urlCall, IOException error) {
        error.printStackTrace();
        AppUtils.INSTANCE.logApiException(urlCall, error);
    }
}
