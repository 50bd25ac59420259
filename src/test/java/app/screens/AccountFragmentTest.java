/*
 * Drives the account screen from the Home dashboard against the test server's seeded data. The
 * first test checks the profile labels, the family list and the four policy groups. It then edits
 * the phone through a dialog, confirms that both the label and the server's stored user changed,
 * and opens a notification. The second test seeds a notification date in dd.MM.yyyy form and
 * expects the row to show it unchanged.
 */
package app.screens;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import ro.velrera.signalcareassistant.AppTest;
import ro.velrera.signalcareassistant.R;

import static org.junit.Assert.*;

public class AccountFragmentTest extends AppTest {

    /**
     * Reads the current text of a TextView in Home, found by view id.
     */
    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountOpensANotificationAndChangesThePhone() throws Exception {
        startHome();
        home.findViewById(R.id.home_my_account).performClick();
        // Also waits for the policy adapter, because the fragment can be shown before its data
        // arrives, and the assertions below read adapters directly.
        waitFor(() -> shownFragment(AccountFragment.class) != null
                && ((ExpandableListView) home.findViewById(R.id.expandableListView)).getExpandableListAdapter() != null);
        ExpandableListView policies = home.findViewById(R.id.expandableListView);
        assertEquals("Ana Popescu", text(R.id.name));
        assertEquals("ana@example.com", text(R.id.email));
        assertEquals("Ion Popescu", ((ListView) home.findViewById(R.id.listViewFamily)).getAdapter().getItem(0));
        assertEquals(4, policies.getExpandableListAdapter().getGroupCount());

        home.findViewById(R.id.edit_phone).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.phone_input)).setText("0733000999");
        dialog.findViewById(R.id.confirm_phone_number).performClick();
        waitFor(() -> text(R.id.phone).equals("0733000999"));
        // Confirms the change reached the server, not only the label, by reading
        // users[0].userDetails.phone from the server state.
        assertEquals("0733000999", server.state().getJSONArray("users").getJSONObject(0).getJSONObject("userDetails").getString("phone"));

        ListView notifications = home.findViewById(R.id.listViewNotifications);
        assertEquals(2, notifications.getAdapter().getCount());
        // Clicks the view the adapter builds for row 0, which must open the notification's detail
        // screen.
        notifications.getAdapter().getView(0, null, notifications).performClick();
        waitFor(() -> shownFragment(NewsDetailFragment.class) != null);
    }

    @Test
    public void aNotificationDateInAnotherPatternIsShownAsReceived() throws Exception {
        // Changed before startHome so that the first load already carries the altered date.
        server.state().getJSONArray("notifications").getJSONObject(0).put("date", "10.05.2024");
        startHome();
        home.findViewById(R.id.home_my_account).performClick();
        waitFor(() -> shownFragment(AccountFragment.class) != null
                && ((ListView) home.findViewById(R.id.listViewNotifications)).getAdapter() != null);
        ListView notifications = home.findViewById(R.id.listViewNotifications);
        android.view.View row = notifications.getAdapter().getView(0, null, notifications);
        assertEquals("10.05.2024", ((TextView) row.findViewById(R.id.date_notification)).getText().toString());
    }
}
