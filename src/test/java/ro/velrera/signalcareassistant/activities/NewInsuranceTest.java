/*
 * Opens NewInsurance from the intent the Home tile starts and checks the address its web view
 * loads. It then runs the file-chooser round trip: the web view's chrome client is asked for a
 * chooser, the activity result holding a content URI is fed back, and the page callback must
 * receive exactly that URI.
 */
package ro.velrera.signalcareassistant.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ro.velrera.signalcareassistant.AppTest;
import ro.velrera.signalcareassistant.R;

/** Job 22: the home tile opens the insurance page, and a file chosen for it reaches the page. */
public class NewInsuranceTest extends AppTest {
    @Test
    public void pageOfTheTileIsShownAndGetsTheChosenFile() throws Exception {
        startHome();
        home.findViewById(R.id.home_new_insurance).performClick();
        NewInsurance page = Robolectric.buildActivity(NewInsurance.class, shadowOf(home).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.insurance_web_view);
        assertEquals("https://www.insurer.example/alege-asigurarea", shadowOf(web).getLastLoadedUrl());

        Uri[][] chosen = new Uri[1][];
        // These params ask for one file of any type; the callback lambda stores whatever would be
        // handed to the page in the one-slot array.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"*/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
        });
        Uri file = Uri.parse("content://docs/id-card.jpg");
        // The result answers the intent the chooser started for a result, so it reaches the code
        // waiting on that request.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen[0]);
    }
}
