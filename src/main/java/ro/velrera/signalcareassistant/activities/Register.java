/*
 * Offers three ways to sign up. E-mail goes through RegisterEmailClickListener. Facebook and
 * Google first check connectivity in their listeners, then trigger the Facebook login button or
 * start Google sign-in with Login's request code. A returned Google account goes straight to
 * RegisterExternal with the provider, ID token and e-mail, without asking the server. The static
 * helpers are also used by the answer handler of Google sign-in.
 */
package ro.velrera.signalcareassistant.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

import app.menu.AppUtils;

import ro.velrera.signalcareassistant.R;

/**
 * Registration choices: e-mail and password (RegisterEmailPass), Facebook or Google (RegisterExternal
 * through the provider's sign-in).
 */
public class Register extends AppCompatActivity {
    /**
     * Clicked by RegisterFacebookClickListener through performClick, so the registration button
     * drives the Facebook flow.
     */
    LoginButton facebookLoginButton;
    CallbackManager callbackManager = CallbackManager.Factory.create();
    GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        facebookLoginButton = (LoginButton) findViewById(R.id.register_facebook_login);
        facebookLoginButton.registerCallback(callbackManager, new FacebookLoginResultCallback(this));
        findViewById(R.id.register_with_email).setOnClickListener(new RegisterEmailClickListener(this));
        findViewById(R.id.register_with_facebook).setOnClickListener(new RegisterFacebookClickListener(this));
        findViewById(R.id.register_with_google).setOnClickListener(new RegisterGoogleClickListener(this));
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestIdToken(getString(R.string.server_client_android)).build();
        googleApiClient = new GoogleApiClient.Builder(this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
    }

    void startGoogleSignIn() {
        startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), Login.GOOGLE_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first, so Facebook results reach FacebookLoginResultCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        GoogleSignInAccount account = GoogleSignInApi.getSignedInAccountFromIntent(data);
        // Unlike Login, no server call is made here; the account goes to registration with its ID
        // token and e-mail.
        if (requestCode == Login.GOOGLE_SIGN_IN && account != null) {
            startActivity(new Intent(this, RegisterExternal.class).putExtra("provider", "Google")
                    .putExtra("token", account.getIdToken()).putExtra("username", account.getEmail()));
        }
    }

    /** Shows the message of an answer code of an external sign-in; called off the UI thread. */
    public static void handleErrorCode(Activity context, Activity activity, int code, String message) {
        // The dialog and the toast touch views, so both run on the UI thread.
        activity.runOnUiThread(() -> {
            AppUtils.INSTANCE.dismissProgressDialog();
            // Maps known codes to texts: 116 to confirm-e-mail, 102 to already-registered, 103 to
            // invalid CNP, 105 to CNP-exists. Any other code gives 0, and then the server's
            // message is shown as it is.
            int text = code == 116 ? R.string.please_confirm_email : code == 102 ? R.string.already_registered
                    : code == 103 ? R.string.invalid_cnp : code == 105 ? R.string.cnp_already_exists : 0;
            Toast.makeText(context, text == 0 ? message : context.getString(text), Toast.LENGTH_LONG).show();
        });
    }

    /** Keeps the access token of an external sign-in in the default preferences. */
    public static void saveAccessToken(Activity activity, String accessToken) {
        // apply saves asynchronously, so the call returns at once even off the UI thread.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("access_token", accessToken).apply();
    }
}
