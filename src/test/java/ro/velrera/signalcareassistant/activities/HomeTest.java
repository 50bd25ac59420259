/*
 * Drives Home after AppTest.startHome has signed in the seed user. Each tile and drawer item must
 * open its fragment or start its activity, back must return to HomeFragment from a screen and to
 * the list from a news detail, and a second back at the root must exit. Switching user, logout,
 * button sizing and late user-detail replies are checked too. Drawer items are picked by raw menu
 * id through performIdentifierAction and are paired with their screens only by position in
 * parallel arrays.
 */
package ro.velrera.signalcareassistant.activities;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.android.internal.view.menu.MenuItemImpl;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;

import app.database.UserDatabaseHelper;
import app.screens.*;
import ro.velrera.signalcareassistant.AppTest;
import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.gmaps.GoogleMapActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /** Opens a screen, lets its requests finish, and goes back to the home screen. */
    private void openAndBack(Runnable open, Class<? extends Fragment> screen) {
        open.run();
        waitFor(() -> shownFragment(screen) != null);
        // waitFor idles the main looper on every pass, and this condition only turns true by the
        // clock, so the screen's callbacks keep running for about 500 ms before back is pressed.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        home.onBackPressed();
        waitFor(() -> shownFragment(HomeFragment.class) != null);
    }

    private void drawer(int id) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void tilesAndDrawerEntriesOpenTheirScreensAndBackReturnsHome() throws Exception {
        startHome();
        assertEquals("Ana Popescu", home.getTitle().toString());
        int[] tiles = {R.id.home_my_account, R.id.home_news, R.id.home_my_documents, R.id.home_my_reimbursements,
                R.id.home_policy_admin, R.id.home_new_appointment};
        Class<?>[] tileScreens = {AccountFragment.class, NewsFragment.class, DocumentsFragment.class,
                ReimbursementsFragment.class, PolicyAdminFragment.class, AppointmentsFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            // Copied out of the loop because the lambda can capture only an effectively final
            // variable, and i changes.
            int tile = tiles[i];
            openAndBack(() -> home.findViewById(tile).performClick(), tileScreens[i].asSubclass(Fragment.class));
        }
        // entries[i] is the menu id that must show entryScreens[i]; id 10, for instance, must show
        // TermsFragment.
        int[] entries = {1, 6, 2, 3, 4, 9, 10, 11, 14, 8};
        Class<?>[] entryScreens = {AccountFragment.class, BenefitsFragment.class, AppointmentsFragment.class,
                NewAppointmentFragment.class, DocumentsFragment.class, ReimbursementsFragment.class, TermsFragment.class,
                SettingsFragment.class, PolicyAdminFragment.class, NewsFragment.class};
        for (int i = 0; i < entries.length; i++) {
            int entry = entries[i];
            openAndBack(() -> drawer(entry), entryScreens[i].asSubclass(Fragment.class));
        }
        // getNextStartedActivity takes the oldest intent not yet read, so these actions are
        // checked one at a time in the order they run.
        drawer(7);
        assertEquals(GoogleMapActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.home_new_insurance).performClick();
        assertEquals(NewInsurance.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        drawer(15);
        Intent insurance = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(NewInsurance.class.getName(), insurance.getComponent().getClassName());
        assertNotNull(insurance.getStringExtra("url"));
        drawer(12);
        assertEquals("tel:0213050000", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backFromDetailGoesToItsList() throws Exception {
        startHome();
        home.findViewById(R.id.home_news).performClick();
        waitFor(() -> shownFragment(NewsFragment.class) != null);
        android.widget.ListView list = home.findViewById(R.id.news_listView);
        // The adapter is filled later than the fragment appears, and clicking position 0 needs it;
        // the count of 2 ties this wait to the number of news items BackendServer's seed holds.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        waitFor(() -> shownFragment(NewsDetailFragment.class) != null);
        home.onBackPressed();
        waitFor(() -> shownFragment(NewsFragment.class) != null);
    }

    @Test
    public void secondBackAtTheRootLeaves() throws Exception {
        startHome();
        home.onBackPressed();
        assertTrue(home.backPressedOnce);
        assertFalse(shadowOf(home).isTaskMovedToBack());
        // This manager permits everything except exit, so the System.exit that Home runs on the
        // second back becomes a SecurityException naming the status, and the test JVM keeps
        // running. finally removes the manager so later tests run without it.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {}
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            home.onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 1", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The exception stopped onBackPressed at the exit call, so this proves the task was moved
        // back before exit was reached.
        assertTrue(shadowOf(home).isTaskMovedToBack());
    }

    @Test
    public void switchesToAnotherStoredUser() throws Exception {
        startHome();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MenuItem ion = null;
        for (int i = 0; i < home.getOptionsMenu().size(); i++) {
            if ("Ion Popescu".equals(String.valueOf(home.getOptionsMenu().getItem(i).getTitle()))) ion = home.getOptionsMenu().getItem(i);
        }
        ((MenuItemImpl) ion).invoke();
        assertEquals("C1002", new UserDatabaseHelper(home).getActiveUser().getMbrCard());
        assertEquals("Ion Popescu", home.getTitle().toString());
    }

    @Test
    public void logoutGoesBackToLogin() throws Exception {
        startHome();
        drawer(13);
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertNull(new UserDatabaseHelper(home).getActiveUser());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h900dp")
    public void homeButtonsGetAPositiveSize() throws Exception {
        startHome();
        assertTrue(((android.widget.Button) home.findViewById(R.id.home_my_account)).getMinWidth() > 0);
    }

    @Test
    public void userDetailsArrivingAfterLeavingHomeAreDropped() throws Exception {
        startHome();
        drawer(10);
        waitFor(() -> shownFragment(TermsFragment.class) != null);
        new UserDatabaseHelper(home).deactivateAllUsers();
        // BackendServer.handle is synchronized on the server, so holding its monitor here holds
        // back every request made while the test leaves Terms and opens it again, after all users
        // were deactivated. The replies only arrive after Home has been left for Terms.
        synchronized (server) {
            home.onBackPressed();
            waitFor(() -> shownFragment(HomeFragment.class) != null);
            drawer(10);
            waitFor(() -> shownFragment(TermsFragment.class) != null);
        }
        // count rises only inside handle, so reaching 2 shows both held user requests were served.
        // assertNoBackgroundCrash then checks that their late replies, met with no active user,
        // crashed no background thread.
        waitFor(() -> server.count("GET /api/user") == 2);
        assertNoBackgroundCrash();
    }
}
