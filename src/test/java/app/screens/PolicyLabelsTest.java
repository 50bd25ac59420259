/*
 * Edits the server's policy list before sign-in, then reads the account screen's expandable list.
 * There each group is a policy and its children are label/value pairs. The test checks the label
 * shown for a missing type and for status H.
 */
package app.screens;

import static org.junit.Assert.assertEquals;

import android.util.Pair;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.json.JSONArray;
import org.junit.Test;

import ro.velrera.signalcareassistant.AppTest;
import ro.velrera.signalcareassistant.R;

/** A policy sent without its acquisition type shows "not specified"; status "H" shows as active. */
public class PolicyLabelsTest extends AppTest {

    @Test
    public void missingTypeAndStatusHGetTheirLabels() throws Exception {
        // Policy 1 loses its policyType and policy 2 gets status H. The groups are told apart
        // later by the value of child 0, Travel or Accident.
        JSONArray policies = server.state().getJSONArray("policies");
        policies.getJSONObject(1).remove("policyType");
        policies.getJSONObject(2).put("status", "H");
        startHome();
        home.findViewById(R.id.home_my_account).performClick();
        waitFor(() -> shownFragment(AccountFragment.class) != null
                && ((ExpandableListView) home.findViewById(R.id.expandableListView)).getExpandableListAdapter() != null);
        ExpandableListAdapter groups = ((ExpandableListView) home.findViewById(R.id.expandableListView)).getExpandableListAdapter();
        StringBuilder shown = new StringBuilder();
        for (int g = 0; g < groups.getGroupCount(); g++) {
            Object type = ((Pair<?, ?>) groups.getChild(g, 0)).second;
            // Child 1 holds the type label of the Travel policy and child 4 the status of the
            // Accident policy. The Travel part is inserted at the front, so the result's order
            // does not depend on the order of the groups.
            if (type.equals("Travel")) shown.insert(0, ((Pair<?, ?>) groups.getChild(g, 1)).second + "|");
            if (type.equals("Accident")) shown.append(((Pair<?, ?>) groups.getChild(g, 4)).second);
        }
        assertEquals(home.getString(R.string.not_specified) + "|" + home.getString(R.string.active), shown.toString());
    }
}
