/*
 * Second step of e-mail sign-in. It reads the user's settings answer and stores the language and
 * notification flag. It then applies the language as the app locale and replaces Login with the
 * Home intent prepared earlier. A body that is not the expected JSON shows a generic error toast
 * instead, and the user stays on Login.
 */
package ro.velrera.signalcareassistant.activities;

import android.content.Intent;
import android.content.res.Resources;


import app.database.SettingsTableHelper;
import app.menu.AppUtils;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.Settings;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class LoginSettingsCallback implements Callback {
    final Login login;
    /**
     * Home intent that already carries the tokens. It is started only after the settings are
     * stored.
     */
    final Intent intent;
    final SettingsTableHelper settingsSaver;

    LoginSettingsCallback(Login login, SettingsTableHelper settingsSaver, Intent intent){
        this.login = login;
        this.settingsSaver = settingsSaver;
        this.intent = intent;
    }

    @Override
    public void onResponse(Call urlCall, Response response) throws IOException {
        String resp = response.body().string();
        AppUtils.INSTANCE.logApiResponse(urlCall, resp);
        try {
            JSONObject userInfo = new JSONObject(resp);
            Settings settings = new Settings();
            settings.setLanguageCode(userInfo.getString("language"));
            // The flag is stored as the text "true" or "false".
            settings.setNotifications(Boolean.toString(userInfo.getBoolean("notification")));
            settingsSaver.saveSettings(settings);
            Resources res = login.getResources();
            // The language code is upper-cased before the Locale is built; for example, "ro" is
            // passed as "RO".
            Locale locale = new Locale(settings.getLanguageCode().toUpperCase());
            AppUtils.INSTANCE.setLocale(res, locale);
            AppUtils.INSTANCE.dismissProgressDialog();
            // Login is finished before Home starts, so Back from Home does not lead to the sign-in
            // form.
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
    public void onFailure(Call urlCall, IOException error) {
        error.printStackTrace();
        AppUtils.INSTANCE.logApiException(urlCall, error);
    }
}
