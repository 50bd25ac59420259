/*
 * Collects e-mail, password and CNP, packs them with the agreement URL into a JSON config, and
 * opens PersonalDataAgreement in "native" mode. There the config becomes the registration request
 * body.
 */
package ro.velrera.signalcareassistant.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;

/**
 * E-mail/password sign-up form (with the CNP); it leads to PersonalDataAgreement in mode "native".
 */
public class RegisterEmailPass extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_email_pass);
        EditText email = (EditText) findViewById(R.id.register_email);
        EditText password = (EditText) findViewById(R.id.register_password);
        EditText cnp = (EditText) findViewById(R.id.register_cnp);
        // No field is checked here; empty values are passed on unchanged.
        findViewById(R.id.register_continue).setOnClickListener(v -> {
            try {
                // E-mail and CNP are trimmed, while the password stays as typed. If put throws
                // JSONException, it is only logged and nothing opens.
                JSONObject config = new JSONObject().put("email", email.getText().toString().trim())
                        .put("password", password.getText().toString()).put("cnp", cnp.getText().toString().trim())
                        .put("url", PersonalDataAgreement.AGREEMENT_URL);
                startActivity(new Intent(this, PersonalDataAgreement.class).putExtra("mode", "native").putExtra("config", config.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
