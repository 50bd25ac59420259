/*
 * Checks that drawer menu id 10 in Home shows TermsFragment, whose web view must be given HTML
 * holding the terms heading, and that the screen still opens after every stored user is
 * deactivated. Both tests start from AppTest.startHome, which signs a user in against
 * BackendServer.
 */
package app.screens;

import android.webkit.WebView;

import org.junit.Test;

import app.database.UserDatabaseHelper;

import ro.velrera.signalcareassistant.AppTest;
import ro.velrera.signalcareassistant.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TermsFragmentTest extends AppTest {

    @Test
    public void showsTheTerms() throws Exception {
        startHome();
        ((android.support.design.widget.NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(10, 0);
        waitFor(() -> shownFragment(TermsFragment.class) != null);
        WebView terms = home.findViewById(R.id.terms_web_view);
        // getLastLoadData stays null until the web view has been given data, so this wait keeps
        // the assertion below from reading null.
        waitFor(() -> shadowOf(terms).getLastLoadData() != null);
        assertTrue(shadowOf(terms).getLastLoadData().data.contains("<h2>Terms and conditions</h2>"));
    }

    @Test
    public void opensWithoutAnActiveUser() throws Exception {
        startHome();
        new UserDatabaseHelper(home).deactivateAllUsers();
        ((android.support.design.widget.NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(10, 0);
        waitFor(() -> shownFragment(TermsFragment.class) != null);
    }
}
