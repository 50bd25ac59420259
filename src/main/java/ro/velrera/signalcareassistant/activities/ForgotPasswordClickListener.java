/*
 * One object is both the button's click listener and the reset request's callback. onClick sends
 * the trimmed e-mail with no headers. onResponse posts the result toast, and on success the
 * finish, to the UI thread.
 */
package ro.velrera.signalcareassistant.activities;

import android.view.View;
import android.widget.Toast;

import app.menu.ApiRequestTask;
import app.menu.AppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;


import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.HttpMethod;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Sends the password reset request for the typed e-mail, and on its answer tells the user and
 * closes the screen.
 */
class ForgotPasswordClickListener implements View.OnClickListener, Callback {
    final ForgotPassword forgotPassword;

    ForgotPasswordClickListener(ForgotPassword forgotPassword) {
        this.forgotPassword = forgotPassword;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", forgotPassword.emailText.getText().toString().trim());
        new ApiRequestTask(forgotPassword, this, params, null, HttpMethod.POST).execute("https://mobileapi.insurer.example/api/account/ForgotPassword");
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Only status 200 counts as sent; any other code shows the generic error and keeps the
        // screen open.
        boolean sent = response.code() == 200;
        forgotPassword.runOnUiThread(() -> {
            Toast.makeText(forgotPassword, sent ? R.string.login_reset_sent : R.string.error_occurred, Toast.LENGTH_LONG).show();
            if (sent) {
                forgotPassword.finish();
            }
        });
    }

    @Override
    public void onFailure(Call call, IOException error) {
        // A network failure is only logged; no toast is shown and the screen stays open.
        AppUtils.INSTANCE.logApiException(call, error);
    }
}
