/*
 * Shows the password-reset form and wires its button to ForgotPasswordClickListener, which
 * receives this activity; emailText is package-visible, so the listener can reach the typed
 * address through it.
 */
package ro.velrera.signalcareassistant.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;

import ro.velrera.signalcareassistant.R;

public class ForgotPassword extends AppCompatActivity {
    EditText emailText;
    Button resetButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass);

        emailText = (EditText) findViewById(R.id.forgot_email_text);
        resetButton = (Button) findViewById(R.id.forgot_password_button);
        resetButton.setOnClickListener(new ForgotPasswordClickListener(this));
    }

}
