package app.screens;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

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
        assertEquals("New clinics in the network", ((News) list.getAdapter().getItem(1)).getTitle());
        list.performItemClick(null, 1, 1);
        waitFor(() -> shownFragment(NewsDetailFragment.class) != null);
        WebView html = home.findViewById(R.id.news_html);
        waitFor(() -> shadowOf(html).getLastLoadData() != null);
        assertTrue(shadowOf(html).getLastLoadData().data.contains("new clinics in Cluj-Napoca"));
        assertEquals("New clinics in the network", ((TextView) home.findViewById(R.id.news_title)).getText().toString());
        assertEquals("02-04-2024", ((TextView) home.findViewById(R.id.news_date)).getText().toString());
    }
}
