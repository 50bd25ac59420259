/*
 * Turns a provider sign-in, passed in by the Google answer handler or by Register, into a
 * registration config. The config holds the provider, the ID token, the account e-mail, the typed
 * CNP and the agreement URL. It then opens PersonalDataAgreement in "external" mode.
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
 * Registers a Google or Facebook account (extras provider, token, username) the server does not
 * know yet: asks for the CNP and leads to PersonalDataAgreement in mode "external".
 */
public class RegisterExternal extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_external);
        EditText cnp = (EditText) findViewById(R.id.register_external_cnp);
        findViewById(R.id.register_external_continue).setOnClickListener(v -> {
            try {
                // The "username" extra is stored under "email", the same key the native form uses.
                JSONObject config = new JSONObject().put("provider", getIntent().getStringExtra("provider"))
                        .put("token", getIntent().getStringExtra("token")).put("email", getIntent().getStringExtra("username"))
                        .put("cnp", cnp.getText().toString().trim()).put("url", PersonalDataAgreement.AGREEMENT_URL);
                startActivity(new Intent(this, PersonalDataAgreement.class).putExtra("mode", "external").putExtra("config", config.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
