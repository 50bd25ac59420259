/*
 * Drives the news screen from the home tile through the list to one article, and checks what the
 * list adapter and the article views show. The second test checks that a list entry lacking its
 * fields does not leave the loading dialog up. The third checks that an article reply arriving
 * after the user has gone back causes no background failure. Each test starts with startHome and
 * polls with waitFor, because fragments, adapters and page content are filled asynchronously.
 */
package app.screens;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.database.UserDatabaseHelper;

import ro.velrera.signalcareassistant.AppTest;
import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.News;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class NewsFragmentTest extends AppTest {

    @Test
    public void listsTheNewsAndOpensAnArticle() throws Exception {
        startHome();
        home.findViewById(R.id.home_news).performClick();
        waitFor(() -> shownFragment(NewsFragment.class) != null);
        ListView list = home.findViewById(R.id.news_listView);
        waitFor(() -> list.getAdapter() != null);
        // Position 1 is the second entry, and the click below uses the same position, so the title
        // checked here must match the one on the detail screen.
        assertEquals("New clinics in the network", ((News) list.getAdapter().getItem(1)).getTitle());
        list.performItemClick(null, 1, 1);
        waitFor(() -> shownFragment(NewsDetailFragment.class) != null);
        WebView html = home.findViewById(R.id.news_html);
        // The article body reaches the WebView through loadData, so the shadow's last load data is
        // polled rather than a page URL.
        waitFor(() -> shadowOf(html).getLastLoadData() != null);
        assertTrue(shadowOf(html).getLastLoadData().data.contains("new clinics in Cluj-Napoca"));
        assertEquals("New clinics in the network", ((TextView) home.findViewById(R.id.news_title)).getText().toString());
        assertEquals("02-04-2024", ((TextView) home.findViewById(R.id.news_date)).getText().toString());
    }

    @Test
    public void aMalformedItemStillClosesTheDialog() throws Exception {
        // Appends to the English news array an item carrying only a newsId, so the list reply
        // holds one entry more than is valid; the adapter still counting 2 shows the item is left
        // out rather than breaking the load.
        server.state().getJSONObject("news").getJSONArray("en").put(new JSONObject().put("newsId", "3"));
        startHome();
        home.findViewById(R.id.home_news).performClick();
        waitFor(() -> shownFragment(NewsFragment.class) != null);
        ListView list = home.findViewById(R.id.news_listView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // The latest dialog being closed shows that the loading dialog was dismissed despite the
        // bad item.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void articleOpensWithoutAnActiveUserAndAReplyAfterLeavingIsDropped() throws Exception {
        startHome();
        home.findViewById(R.id.home_news).performClick();
        waitFor(() -> shownFragment(NewsFragment.class) != null);
        ListView list = home.findViewById(R.id.news_listView);
        waitFor(() -> list.getAdapter() != null);
        // Holding the server's monitor across the click and the back press keeps the article
        // request from being answered until the list is showing again, so the reply lands after
        // the detail screen is gone.
        synchronized (server) {
            list.performItemClick(null, 1, 1);
            waitFor(() -> shownFragment(NewsDetailFragment.class) != null);
            home.onBackPressed();
            waitFor(() -> shownFragment(NewsFragment.class) != null);
        }
        // Waits until exactly one article request has been logged before checking for a failure on
        // a background thread.
        waitFor(() -> server.count("GET /api/news/en/2") == 1);
        assertNoBackgroundCrash();

        ListView reloaded = home.findViewById(R.id.news_listView);
        waitFor(() -> reloaded.getAdapter() != null);
        // With every stored user deactivated, opening an article must still reach the detail
        // screen.
        new UserDatabaseHelper(home).deactivateAllUsers();
        reloaded.performItemClick(null, 0, 0);
        waitFor(() -> shownFragment(NewsDetailFragment.class) != null);
    }
}
