/*
 * Changes the password through Settings, reached by navigation item 11, using one shared
 * form-filling helper. With the right old password, Home must finish and start Login with the
 * user's email, and the server must store the new password. With a wrong one, a specific toast
 * must appear and Home must stay open.
 */
package app.screens;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ro.velrera.signalcareassistant.AppTest;
import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.activities.Login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ChangePasswordFragmentTest extends AppTest {

    /**
     * Opens settings and then the change-password screen, and submits "secret2" as both the new
     * and the confirmed password.
     */
    private void change(String oldPassword) throws Exception {
        startHome();
        ((android.support.design.widget.NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(11, 0);
        waitFor(() -> shownFragment(SettingsFragment.class) != null);
        home.findViewById(R.id.sett_change_pass).performClick();
        waitFor(() -> shownFragment(ChangePasswordFragment.class) != null);
        ((EditText) home.findViewById(R.id.old_password_text)).setText(oldPassword);
        ((EditText) home.findViewById(R.id.new_password_text)).setText("secret2");
        ((EditText) home.findViewById(R.id.confirm_password_text)).setText("secret2");
        home.findViewById(R.id.change_password_button).performClick();
    }

    @Test
    public void changedPasswordSignsOutToLogin() throws Exception {
        change("secret1");
        // Success is seen when Home finishes; the next started activity is then checked as the
        // sign-out target.
        waitFor(home::isFinishing);
        android.content.Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals("ana@example.com", login.getStringExtra("email"));
        assertEquals("secret2", server.state().getJSONArray("users").getJSONObject(0).getString("password"));
    }

    @Test
    public void wrongOldPasswordIsReported() throws Exception {
        change("wrong");
        // A wrong old password must produce its own message and must not sign the user out.
        waitFor(() -> home.getString(R.string.old_password_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(home.isFinishing());
    }
}
