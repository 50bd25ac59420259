/*
 * Seeds the payable flags of three bills, then opens policy administration from Home and finds the
 * group for policy P100. Only bill B1002 may show a checkbox. Selecting, deselecting and selecting
 * it again must move the header total between 0 and 80 lei. Paying from the header must send an
 * invoice with that single bill.
 */
package app.screens;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import ro.velrera.signalcareassistant.AppTest;
import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.ClinicInfo;

/** Only open bills the insurer allows to pay can be chosen; the total follows the choice and the invoice names it. */
public class BillSelectionTest extends AppTest {

    @Test
    public void onlyOpenPayableBillsAreChosenAndTheInvoiceNamesThem() throws Exception {
        JSONArray seeded = server.state().getJSONArray("bills");
        // allowPay is seeded as the strings "0.0" and "1.0"; bill 0 becomes not payable and bill 2
        // payable.
        seeded.getJSONObject(0).put("allowPay", "0.0");
        seeded.getJSONObject(2).put("allowPay", "1.0");
        startHome();
        home.findViewById(R.id.home_policy_admin).performClick();
        waitFor(() -> shownFragment(PolicyAdminFragment.class) != null
                && ((ExpandableListView) home.findViewById(R.id.policies_listView)).getExpandableListAdapter() != null);
        ExpandableListView list = home.findViewById(R.id.policies_listView);
        ExpandableListAdapter bills = list.getExpandableListAdapter();
        int g = 0;
        while (bills.getChild(g, 0) == null || !((ClinicInfo) bills.getChild(g, 0)).getClinicCode().equals("P100")) g++;
        list.expandGroup(g);
        View chosen = null;
        for (int c = 0; c < 3; c++) {
            View box = bills.getChildView(g, c, false, null, list).findViewById(R.id.checkBox);
            String nr = ((ClinicInfo) bills.getChild(g, c)).getCityName();
            // The bill number is the assertion message. Only B1002 has a visible checkbox; every
            // other row must be INVISIBLE.
            assertEquals(nr, nr.equals("B1002") ? View.VISIBLE : View.INVISIBLE, box.getVisibility());
            if (nr.equals("B1002")) chosen = box;
        }
        // Two clicks select and then deselect, so the total must return to "0 lei".
        chosen.performClick();
        chosen.performClick();
        assertEquals("0 lei", ((TextView) bills.getGroupView(g, true, null, list).findViewById(R.id.total)).getText().toString());
        chosen.performClick();
        // The header view is built again so it shows the total after the third click.
        View header = bills.getGroupView(g, true, null, list);
        assertEquals("80 lei", ((TextView) header.findViewById(R.id.total)).getText().toString());
        header.findViewById(R.id.payImage).performClick();
        waitFor(() -> server.lastRequest("POST /api/individual/pay/invoice") != null);
        JSONObject invoice = server.lastRequest("POST /api/individual/pay/invoice");
        JSONObject bill = invoice.getJSONArray("bills").getJSONObject(0);
        // One assertion joins the policy number, the bill count and the bill's number and
        // reference, to show all four in a single message.
        assertEquals("P100 1 B1002 R1002", invoice.getString("policyNr") + " " + invoice.getJSONArray("bills").length()
                + " " + bill.getString("billNr") + " " + bill.getString("billRef"));
    }
}
