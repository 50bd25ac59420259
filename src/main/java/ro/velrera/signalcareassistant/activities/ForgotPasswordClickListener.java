package ro.velrera.signalcareassistant.activities;

import android.view.View;
import android.widget.Toast;

import app.menu.ApiRequestTask;
import app.menu.AppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import d.J;
import d.f_2;
import d.g_2;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.HttpMethod;

/**
 * Sends the password reset request for the typed e-mail, and on its answer tells the user and
 * closes the screen.
 */
class ForgotPasswordClickListener implements View.OnClickListener, g_2 {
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
    public void a(f_2 call, J response) {
        boolean sent = response.m() == 200;
        forgotPassword.runOnUiThread(() -> {
            Toast.makeText(forgotPassword, sent ? R.string.login_reset_sent : R.string.error_occurred, Toast.LENGTH_LONG).show();
            if (sent) {
                forgotPassword.finish();
            }
        });
    }

    @Override
    public void a(f_2 call, IOException error) {
        AppUtils.INSTANCE.logApiException(call, error);
    }
}
