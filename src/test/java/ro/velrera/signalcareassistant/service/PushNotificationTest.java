/*
 * Feeds Firebase messages straight into SIFirebaseMessagingService after a signed-in start. It
 * checks the posted notification, the row stored in the Notifications table, and that the
 * notification's content intent, given to a new Home, opens ReimbursementFragment for the
 * message's detail. A token refresh through SIFirebaseIdService must first save the current
 * instance token under firebaseToken in the default shared preferences.
 */
package ro.velrera.signalcareassistant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.database.NotificationDbHelper;
import app.screens.ReimbursementFragment;
import ro.velrera.signalcareassistant.AppTest;
import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.activities.Home;

/** Job 23: a push message is shown and stored, and opening it shows its screen. */
public class PushNotificationTest extends AppTest {
    @Test
    public void messageIsShownStoredAndOpensItsScreen() throws Exception {
        startHome();
        Robolectric.setupService(SIFirebaseIdService.class).onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), PreferenceManager.getDefaultSharedPreferences(home).getString("firebaseToken", null));

        // The data map carries the view and detailId that pick the screen to open; the second
        // argument comes back as the content text and as the stored body.
        Robolectric.setupService(SIFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(Map.of(
                "title", "Claim update", "type", "reimbursement", "view", "reimbursementdetail", "detailId", "302", "language", "en"),
                "Claim 302 needs a document"));
        Notification shown = shadowOf(home.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Claim 302 needs a document", shadowOf(shown).getContentText());
        Cursor stored = new NotificationDbHelper(home).getReadableDatabase().rawQuery("SELECT title, body, view, detailId FROM Notifications", null);
        assertTrue(stored.moveToFirst());
        assertEquals("Claim update|Claim 302 needs a document|reimbursementdetail|302",
                stored.getString(0) + "|" + stored.getString(1) + "|" + stored.getString(2) + "|" + stored.getString(3));

        // getSavedIntent unwraps the PendingIntent, so a new Home starts with the same intent a
        // tap on the notification would deliver.
        home = Robolectric.buildActivity(Home.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        // Also waiting for the serial text makes sure the detail has been loaded and bound, not
        // only that the fragment is visible.
        waitFor(() -> shownFragment(ReimbursementFragment.class) != null
                && "RX".equals(((TextView) home.findViewById(R.id.serial)).getText().toString()));
        assertEquals("Reimbursement 302", home.getTitle().toString());
    }

    @Test
    public void theTrayNotificationOpensTheLatestMessage() throws Exception {
        startHome();
        SIFirebaseMessagingService service = Robolectric.setupService(SIFirebaseMessagingService.class);
        for (String id : new String[]{"301", "302"})
            service.onMessageReceived(new RemoteMessage(Map.of("view", "reimbursementdetail", "detailId", id), "Claim " + id));
        Notification shown = shadowOf(home.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // Of two messages posted in turn, the first tray entry must open the later one's detail,
        // 302.
        assertEquals("302", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("detailId"));
    }
}
