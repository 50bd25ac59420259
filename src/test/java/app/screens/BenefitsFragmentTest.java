/*
 * Opens the benefits screen through navigation item 6 and checks its grouped list. The first test
 * finds each group whose first child belongs to policy P100 and collects the titles of all that
 * group's children. The second removes productType from the first policy after startup and expects
 * the loading dialog to close, with the error toast shown.
 */
package app.screens;

import android.app.Dialog;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ro.velrera.signalcareassistant.AppTest;
import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.Benefits;

import static org.junit.Assert.*;

public class BenefitsFragmentTest extends AppTest {

    @Test
    public void groupsBenefitsByPolicy() throws Exception {
        startHome();
        ((android.support.design.widget.NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(6, 0);
        waitFor(() -> shownFragment(BenefitsFragment.class) != null
                && ((ExpandableListView) home.findViewById(R.id.expandableListViewBenefits)).getExpandableListAdapter() != null);
        ExpandableListView list = home.findViewById(R.id.expandableListViewBenefits);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        // Four groups are expected from the seeded policies.
        assertEquals(4, groups.getGroupCount());
        Set<String> p100 = new HashSet<>();
        for (int g = 0; g < groups.getGroupCount(); g++) {
            Benefits first = (Benefits) groups.getChild(g, 0);
            // A null first child is skipped; otherwise the group's policy number decides whether
            // its titles are collected.
            if (first != null && first.getPolicyNr().equals("P100")) {
                for (int c = 0; c < groups.getChildrenCount(g); c++) p100.add(((Benefits) groups.getChild(g, c)).getTitle());
            }
        }
        // Comparing sets ignores order and duplicates, and checks that both expected titles come
        // from P100 groups.
        assertEquals(Set.of("Outpatient care", "Dental care"), p100);
    }

    @Test
    public void aPolicyLackingItsTypeClosesTheLoadingDialog() throws Exception {
        startHome();
        // Edited after startHome, so only the requests made by the benefits screen see the missing
        // field.
        server.state().getJSONArray("policies").getJSONObject(0).remove("productType");
        // Remembers the current dialog so the wait can tell the benefits screen's loading dialog
        // apart from any earlier one.
        Dialog before = ShadowDialog.getLatestDialog();
        ((android.support.design.widget.NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(6, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(home.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast());
    }
}
