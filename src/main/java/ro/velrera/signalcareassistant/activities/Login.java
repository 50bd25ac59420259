/*
 * Launcher screen that signs a user in three ways. E-mail and password are posted as a password
 * grant to the token endpoint, and LoginTokenCallback continues from there. A Google pick comes
 * back through onActivityResult, and its ID token goes to GoogleLoginCallback. Facebook results
 * reach FacebookLoginResultCallback through the shared CallbackManager. The e-mail and Google
 * paths show the progress dialog before their request, and the answer callbacks dismiss it.
 */
package ro.velrera.signalcareassistant.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;

import app.menu.ApiRequestTask;
import app.menu.AppUtils;

import java.util.HashMap;
import java.util.Map;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.HttpMethod;

/**
 * The launcher: e-mail/password sign-in (/token), Google and Facebook sign-in (LoginExternal), and
 * the links to registration and password reset. The "email" extra fills the e-mail field.
 */
public class Login extends AppCompatActivity {
    /**
     * Request code of the Google sign-in activity. Register reuses it for its own Google flow.
     */
    static final int GOOGLE_SIGN_IN = 9001;
    EditText emailText;
    EditText passwordText;
    GoogleApiClient googleApiClient;
    /**
     * Created with the activity, so Facebook results forwarded from onActivityResult reach the
     * login button's callback.
     */
    CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Whoever signs in here is loaded afresh: the users and data an earlier sign-in stored go.
        deleteDatabase("velreRa");
        emailText = (EditText) findViewById(R.id.login_email);
        passwordText = (EditText) findViewById(R.id.login_password);
        emailText.setText(getIntent().getStringExtra("email"));
        findViewById(R.id.login_button).setOnClickListener(v -> signIn());
        findViewById(R.id.login_register).setOnClickListener(v -> startActivity(new Intent(this, Register.class)));
        findViewById(R.id.login_forgot_password).setOnClickListener(v -> startActivity(new Intent(this, ForgotPassword.class)));

        // requestIdToken with the server client id makes the returned account carry an ID token
        // for the server. requestEmail supplies the address later used as the username.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestIdToken(getString(R.string.server_client_android)).build();
        googleApiClient = new GoogleApiClient.Builder(this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
        SignInButton googleButton = (SignInButton) findViewById(R.id.login_google);
        AppUtils.INSTANCE.setSignInButtonText(googleButton, getString(R.string.login_google));
        googleButton.setOnClickListener(v -> startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), GOOGLE_SIGN_IN));
        ((LoginButton) findViewById(R.id.login_facebook)).registerCallback(callbackManager, new FacebookLoginResultCallback(this));
    }

    void signIn() {
        // Only the e-mail is trimmed. The password is sent exactly as typed, so leading or
        // trailing spaces count.
        String email = emailText.getText().toString().trim();
        String password = passwordText.getText().toString();
        // A blank field is refused locally with a toast, and no request is sent.
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, R.string.login_empty_field, Toast.LENGTH_LONG).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("grant_type", "password");
        params.put("username", email);
        params.put("password", password);
        AppUtils.INSTANCE.showProgressDialog(this, getString(R.string.loading), getString(R.string.login_signing_in));
        // Runs in the background. LoginTokenCallback receives the answer off the UI thread and
        // continues the sign-in.
        new ApiRequestTask(this, new LoginTokenCallback(this), params, null, HttpMethod.POST).execute("https://mobileapi.insurer.example/token");
    }

    /**
     * Hands the device token SIFirebaseIdService stored to AppUtils (sent as DeviceId).
     */
    public void saveFirebaseToken() {
        AppUtils.INSTANCE.setFirebaseToken(PreferenceManager.getDefaultSharedPreferences(this).getString("firebaseToken", null));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook manager first, so its login callback can fire before
        // the Google check.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        GoogleSignInAccount account = GoogleSignInApi.getSignedInAccountFromIntent(data);
        // Only the Google request code together with a returned account starts the server sign-in;
        // any other result ends here.
        if (requestCode == GOOGLE_SIGN_IN && account != null) {
            AppUtils.INSTANCE.showProgressDialog(this, getString(R.string.loading), getString(R.string.login_signing_in));
            // Hands the account's ID token to GoogleLoginCallback.onResult while the progress
            // dialog shows.
            new GoogleLoginCallback(this, account).onResult(account.getIdToken());
        }
    }
}
