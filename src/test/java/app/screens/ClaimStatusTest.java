/*
 * Gives the first seeded claim status 4 before the first load, opens it from the reimbursements
 * list, and expects an editable form. It checks the title, an enabled serial field and a visible
 * save-draft button.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;

import ro.velrera.signalcareassistant.AppTest;
import ro.velrera.signalcareassistant.R;

/** A claim whose documents are missing (status 4) stays open to edits, as a draft does. */
public class ClaimStatusTest extends AppTest {

    @Test
    public void claimMissingDocumentsCanBeEdited() throws Exception {
        // Status 4 is set before startHome so that the list and the detail both read it.
        server.state().getJSONArray("reimbursements").getJSONObject(0).put("reimbursementStatusId", 4);
        startHome();
        home.findViewById(R.id.home_my_reimbursements).performClick();
        waitFor(() -> shownFragment(ReimbursementsFragment.class) != null);
        // Moves the main looper clock forward five seconds so delayed list work runs before rows
        // are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ListView list = home.findViewById(R.id.myReimbursement_listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        waitFor(() -> shownFragment(ReimbursementFragment.class) != null
                && "RX".equals(((TextView) home.findViewById(R.id.serial)).getText().toString()));
        ReimbursementFragment claim = shownFragment(ReimbursementFragment.class);
        assertEquals("Reimbursement 301", home.getTitle().toString());
        // The serial field is enabled and the save-draft button visible: the editable state under
        // test.
        assertTrue(claim.serialField.isEnabled());
        assertEquals(View.VISIBLE, claim.saveDraftButton.getVisibility());
    }
}
