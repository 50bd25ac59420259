/*
 * First answer of e-mail sign-in. A body with access and refresh tokens becomes a Home intent in
 * "native" login mode. The access token then authorises a settings request, and
 * LoginSettingsCallback opens Home once that answer arrives. A body lacking either token fails to
 * parse, and the wrong-credentials toast is shown on the UI thread.
 */
package ro.velrera.signalcareassistant.activities;

import android.content.Intent;
import android.widget.Toast;

import app.database.SettingsTableHelper;
import app.menu.ApiRequestTask;
import app.menu.AppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;


import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.HttpMethod;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of the e-mail/password sign-in (/token): with tokens, the Home intent is prepared and the
 * settings are fetched (LoginSettingsCallback opens Home); without, the sign-in is refused.
 */
class LoginTokenCallback implements Callback {
    final Login login;

    LoginTokenCallback(Login login) {
        this.login = login;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A refused sign-in still arrives here with a body. The missing token keys, not the status
        // code, select the error path.
        String result = response.body().string();
        AppUtils.INSTANCE.logApiResponse(call, result);
        try {
            JSONObject tokens = new JSONObject(result);
            Intent intent = new Intent(login, Home.class);
            intent.putExtra("access_token", tokens.getString("access_token"));
            intent.putExtra("refresh_token", tokens.getString("refresh_token"));
            intent.putExtra("login_mode", "native");
            Map<String, String> headers = new HashMap<>();
            // The Bearer header is built from the fresh token, since no user is stored yet.
            headers.put("Authorization", "Bearer " + tokens.getString("access_token"));
            // The settings are saved to a new SettingsTableHelper over this activity before Home
            // opens.
            new ApiRequestTask(login, new LoginSettingsCallback(login, new SettingsTableHelper(login), intent), null, headers, HttpMethod.GET)
                    .execute("https://mobileapi.example/api/settings");
        } catch (JSONException e) {
            login.runOnUiThread(() -> {
                AppUtils.INSTANCE.dismissProgressDialog();
                Toast.makeText(login, R.string.login_wrong_credentials, Toast.LENGTH_LONG).show();
            });
        }
    }

    @Override
    public void onFailure(Call call, IOException error) {
        AppUtils.INSTANCE.logApiException(call, error);
    }
}
