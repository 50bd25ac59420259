/*
 * Checks how requests react to the test server's token state, using the Home screen's news button
 * as the trigger. In the first test an expired token must be replaced by a new one and the news
 * request sent again until the list shows two items. In the second a refused refresh must close
 * Home, start Login and leave no active user in the local database.
 */
package app.menu;

import android.widget.ListView;

import org.junit.Test;

import app.database.UserDatabaseHelper;
import app.screens.NewsFragment;
import ro.velrera.signalcareassistant.AppTest;
import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.activities.Login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ApiRequestTaskTest extends AppTest {

    @Test
    public void expiredTokenIsRefreshedAndTheRequestReplayed() throws Exception {
        startHome();
        // Read before the server expires tokens, so the final comparison can show that a different
        // token was stored.
        String oldToken = new UserDatabaseHelper(home).getActiveUser().getToken();
        server.expireTokens();
        home.findViewById(R.id.home_news).performClick();
        waitFor(() -> shownFragment(NewsFragment.class) != null);
        ListView list = home.findViewById(R.id.news_listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Two hits on the same endpoint: the rejected first attempt and the replay after the
        // refresh.
        assertEquals(2, server.count("GET /api/news/en"));
        assertNotEquals(oldToken, new UserDatabaseHelper(home).getActiveUser().getToken());
    }

    @Test
    public void refusedRefreshSignsOutToLogin() throws Exception {
        startHome();
        server.revokeTokens();
        home.findViewById(R.id.home_news).performClick();
        waitFor(() -> home.isFinishing());
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(new UserDatabaseHelper(home).getActiveUser());
    }
}
