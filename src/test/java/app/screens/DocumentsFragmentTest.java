/*
 * Opens the documents screen from Home, where documents are grouped by policy into four groups.
 * The first test finds the group whose last document has id 702, opens that group's second
 * document in the PDF viewer, and shares it as a PDF stream. The second test deactivates every
 * local user after the list has loaded and expects a document to open anyway.
 */
package app.screens;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.time.Duration;

import org.junit.Test;

import app.database.UserDatabaseHelper;
import ro.velrera.signalcareassistant.AppTest;
import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.Attachment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DocumentsFragmentTest extends AppTest {

    @Test
    public void groupsDocumentsByPolicyAndOpensAndSharesOne() throws Exception {
        startHome();
        home.findViewById(R.id.home_my_documents).performClick();
        waitFor(() -> shownFragment(DocumentsFragment.class) != null
                && ((ExpandableListView) home.findViewById(R.id.expandableListViewDocuments)).getExpandableListAdapter() != null);
        ExpandableListView list = home.findViewById(R.id.expandableListViewDocuments);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        assertEquals(4, groups.getGroupCount());
        // Stays -1 if no group's last child has id 702.
        int group = -1;
        for (int g = 0; g < groups.getGroupCount(); g++) {
            // The group is identified by its last child, not its first.
            Attachment last = (Attachment) groups.getChild(g, groups.getChildrenCount(g) - 1);
            if (last != null && last.getId().equals("702")) group = g;
        }
        assertEquals(2, groups.getChildrenCount(group));
        list.expandGroup(group);
        // Clicks work on flat positions, so (group, child 1) is packed and mapped to a flat index;
        // the group is expanded first so the child has one.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 1)), 0);
        // A "Page 1 / 1" title shows that the viewer has rendered the file.
        waitFor(() -> shownFragment(PdfViewerFragment.class) != null && "Page 1 / 1".equals(home.getTitle().toString()));
        assertTrue(shownFragment(PdfViewerFragment.class).pdfFile.exists());

        // Moves the main looper clock forward a second so delayed viewer work runs before the
        // share action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.getOptionsMenu().performIdentifierAction(R.id.menu_item_share, 0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The chooser wraps the actual send intent, which must carry the PDF type and a stream
        // ending in temp.pdf.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("temp.pdf"));
    }

    @Test
    public void aDocumentOpensWithoutAnActiveUser() {
        startHome();
        home.findViewById(R.id.home_my_documents).performClick();
        waitFor(() -> shownFragment(DocumentsFragment.class) != null
                && ((ExpandableListView) home.findViewById(R.id.expandableListViewDocuments)).getExpandableListAdapter() != null);
        ExpandableListView list = home.findViewById(R.id.expandableListViewDocuments);
        int group = 0;
        while (list.getExpandableListAdapter().getChild(group, 0) == null) group++;
        list.expandGroup(group);
        // Done after the list is loaded, so only opening the document runs without an active user.
        new UserDatabaseHelper(home).deactivateAllUsers();
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)), 0);
        waitFor(() -> shownFragment(PdfViewerFragment.class) != null);
    }
}
