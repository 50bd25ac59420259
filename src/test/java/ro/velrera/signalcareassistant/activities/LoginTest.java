/*
 * Exercises Login and the screens it leads to against BackendServer: native sign-in and its
 * refusals, and Google and Facebook sign-in that either reaches Home or sends an unknown account
 * to RegisterExternal. It also covers native and external registration through
 * PersonalDataAgreement, and the password-reset request. Robolectric does not follow startActivity
 * by itself, so the helpers start each next activity by hand from the intent the previous one
 * launched. Outcomes are read from toasts, started intents, local tables and the server's live
 * state, counts and last requests.
 */
package ro.velrera.signalcareassistant.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.database.SettingsTableHelper;
import app.database.UserDatabaseHelper;
import ro.velrera.signalcareassistant.AppTest;
import ro.velrera.signalcareassistant.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-6: start, sign-in (native, Google, Facebook), registration (native, external), password reset. */
public class LoginTest extends AppTest {

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // A null intent becomes a plain explicit intent for the type, for tests that pass no
        // extras.
        return Robolectric.buildActivity(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent).setup().get();
    }

    /** Waits until from starts an activity of the given type and returns its intent. */
    private Intent next(Activity from, Class<?> type) {
        // The one-slot array lets the lambda keep what it polled. Every poll takes the next
        // started intent off the queue, so intents for other activities started before the wanted
        // one are dropped.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null
                && started[0].getComponent().getClassName().equals(type.getName()));
        return started[0];
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void toast(int text) {
        // The string is resolved from the resource id and compared with the latest toast, so a
        // toast with other text from an earlier step does not end the wait.
        waitFor(() -> RuntimeEnvironment.getApplication().getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    private Login signIn(String email, String password) {
        Login login = start(Login.class, null);
        type(login, R.id.login_email, email);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void launcherFillsTheGivenEmail() {
        Login login = start(Login.class, new Intent(RuntimeEnvironment.getApplication(), Login.class).putExtra("email", "ana@example.com"));
        assertEquals("ana@example.com", ((EditText) login.findViewById(R.id.login_email)).getText().toString());
    }

    @Test
    public void signInOpensHomeWithTheUsersName() {
        Intent intent = next(signIn("ana@example.com", "secret1"), Home.class);
        assertEquals("native", intent.getStringExtra("login_mode"));
        assertEquals("en", new SettingsTableHelper(RuntimeEnvironment.getApplication()).getLanguageCode());
        home = start(Home.class, intent);
        waitFor(() -> "Ana Popescu".equals(String.valueOf(home.getTitle())));
    }

    @Test
    public void signingInAsAnotherAccountShowsThatAccount() throws Exception {
        startHome();
        // Copying through a string gives the new account objects of its own, so changing its name,
        // email and card number leaves the seed user untouched; it also gets an empty dependents
        // list.
        JSONObject other = new JSONObject(server.state().getJSONArray("users").getJSONObject(0).toString()).put("dependents", new JSONArray());
        other.getJSONObject("userDetails").put("firstName", "Maria").put("email", "maria@example.com").put("cardNo", "C2001");
        server.state().getJSONArray("users").put(other);
        home = start(Home.class, next(signIn("maria@example.com", "secret1"), Home.class));
        waitFor(() -> "Maria Popescu".equals(String.valueOf(home.getTitle())));
        // Only one stored user after signing in as the new account: the previous account must be
        // replaced, not kept beside it.
        assertEquals(1, new UserDatabaseHelper(home).getAllUsers().size());
    }

    @Test
    public void wrongPasswordAndEmptyFieldAreRefused() {
        signIn("ana@example.com", "wrong");
        toast(R.string.login_wrong_credentials);
        signIn("ana@example.com", "");
        toast(R.string.login_empty_field);
        // Two attempts, one request: the empty password must be refused before anything is sent,
        // so only the wrong password reaches POST /token.
        assertEquals(1, server.count("POST /token"));
    }

    /** Clicks the sign-in button and answers the provider's sign-in screen with the account. */
    private Intent signInWith(Activity from, int button, String email, Class<?> next) {
        from.findViewById(button).performClick();
        // The provider activity just started gets a RESULT_OK carrying the email and fixed token
        // and id extras, so sign-in continues without any provider UI.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("email", email).putExtra("idToken", "tok").putExtra("token", "tok").putExtra("id", "7"));
        return next(from, next);
    }

    @Test
    public void googleAndFacebookSignInReachHomeOrRegisterAnUnknownAccount() {
        // A known email must reach Home with login_mode naming the provider, and an email
        // BackendServer does not know must open RegisterExternal with that provider instead.
        assertEquals("Google", signInWith(start(Login.class, null), R.id.login_google, "ana@example.com", Home.class).getStringExtra("login_mode"));
        assertEquals("Facebook", signInWith(start(Login.class, null), R.id.login_facebook, "ana@example.com", Home.class).getStringExtra("login_mode"));
        assertEquals("Google", signInWith(start(Login.class, null), R.id.login_google, "new@example.com", RegisterExternal.class).getStringExtra("provider"));
        assertEquals("Facebook", signInWith(start(Login.class, null), R.id.login_facebook, "new@example.com", RegisterExternal.class).getStringExtra("provider"));
        assertEquals("new@example.com", server.lastRequest("POST /api/account/LoginExternal").optString("email"));
    }

    @Test
    public void anAccountWhoseEmailHolds104SignsInWithGoogleAndFacebook() throws Exception {
        // Edits the seed user's email in the live state before any sign-in, so the account the
        // provider paths look up is the one with 104 in its email.
        server.state().getJSONArray("users").getJSONObject(0).getJSONObject("userDetails").put("email", "ana104@example.com");
        assertEquals("Google", signInWith(start(Login.class, null), R.id.login_google, "ana104@example.com", Home.class).getStringExtra("login_mode"));
        assertEquals("Facebook", signInWith(start(Login.class, null), R.id.login_facebook, "ana104@example.com", Home.class).getStringExtra("login_mode"));
    }

    @Test
    public void settingsLackingTheLanguageCloseTheSigningInDialog() throws Exception {
        // With the language missing from the stored settings, sign-in must end in the generic
        // error toast. The latest dialog must then differ from the one present before and must be
        // closed.
        server.state().getJSONArray("users").getJSONObject(0).getJSONObject("settings").remove("language");
        Dialog before = ShadowDialog.getLatestDialog();
        signIn("ana@example.com", "secret1");
        toast(R.string.error_occurred);
        assertTrue(ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Fills RegisterEmailPass and accepts the agreement page (the page answers q=0). */
    private void registerNative(String email, String cnp) {
        Login login = start(Login.class, null);
        login.findViewById(R.id.login_register).performClick();
        Register register = start(Register.class, next(login, Register.class));
        register.findViewById(R.id.register_with_email).performClick();
        RegisterEmailPass form = start(RegisterEmailPass.class, next(register, RegisterEmailPass.class));
        type(form, R.id.register_email, email);
        type(form, R.id.register_password, "secret2");
        type(form, R.id.register_cnp, cnp);
        form.findViewById(R.id.register_continue).performClick();
        accept(start(PersonalDataAgreement.class, next(form, PersonalDataAgreement.class)));
    }

    private void accept(PersonalDataAgreement agreement) {
        WebView page = (WebView) agreement.findViewById(R.id.agreement_web_view);
        // Calling the client's onPageStarted with the agreement URL and q=0 runs the code a real
        // navigation to that address would reach, without loading any page.
        shadowOf(page).getWebViewClient().onPageStarted(page, PersonalDataAgreement.AGREEMENT_URL + "?q=0", null);
    }

    @Test
    public void registerWithEmailAndPassword() throws Exception {
        registerNative("new@example.com", "1900101400033");
        toast(R.string.please_confirm_email);
        JSONArray users = server.state().getJSONArray("users");
        // The users array read here is the server's live one, so its length grows when register
        // appends the new account; index 1 is that account, after the single seed user.
        waitFor(() -> users.length() == 2);
        assertEquals("new@example.com", users.getJSONObject(1).getJSONObject("userDetails").getString("email"));
    }

    @Test
    public void registrationAnswerCodesShowTheirMessages() {
        // Three refusals in one run, each shown by its own toast: an email already stored, a CNP
        // that is not 13 digits, and a CNP that a stored account already holds.
        registerNative("ana@example.com", "1900101400033");
        toast(R.string.already_registered);
        registerNative("new@example.com", "123");
        toast(R.string.invalid_cnp);
        registerNative("new@example.com", "2850312400011");
        toast(R.string.cnp_already_exists);
    }

    @Test
    public void registerExternalAccountOpensHome() {
        Register register = start(Register.class, null);
        // Register's Google button goes through the same provider result as Login, and the unknown
        // email must land on RegisterExternal.
        RegisterExternal form = start(RegisterExternal.class, signInWith(register, R.id.register_with_google, "new@example.com", RegisterExternal.class));
        type(form, R.id.register_external_cnp, "1900101400033");
        form.findViewById(R.id.register_external_continue).performClick();
        PersonalDataAgreement agreement = start(PersonalDataAgreement.class, next(form, PersonalDataAgreement.class));
        accept(agreement);
        // External registration signs in once the agreement is accepted, so Home opens with the
        // provider as login_mode.
        assertEquals("Google", next(agreement, Home.class).getStringExtra("login_mode"));
        assertEquals("Facebook", signInWith(start(Register.class, null), R.id.register_with_facebook, "other@example.com", RegisterExternal.class).getStringExtra("provider"));
    }

    @Test
    public void forgotPasswordSendsAResetForTheTypedEmail() throws Exception {
        Login login = start(Login.class, null);
        login.findViewById(R.id.login_forgot_password).performClick();
        ForgotPassword forgot = start(ForgotPassword.class, next(login, ForgotPassword.class));
        type(forgot, R.id.forgot_email_text, "ana@example.com");
        forgot.findViewById(R.id.forgot_password_button).performClick();
        toast(R.string.login_reset_sent);
        // BackendServer appends each requested email to passwordResets, and its state is fresh for
        // every test, so index 0 is this request.
        assertEquals("ana@example.com", server.state().getJSONArray("passwordResets").getString(0));
    }
}
