/*
 * Adds policies to the server state that differ in status, allowed-use flags and end date. It then
 * checks which policies the appointment form and the reimbursement form offer in their pickers.
 * The policy helper clones the first stored policy, so every field it does not override stays as
 * in the base data.
 */
package app.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.ListView;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import ro.velrera.signalcareassistant.AppTest;
import ro.velrera.signalcareassistant.R;

/**
 * The policy pickers list a policy only while it is active ("A"), allowed for the form's use
 * ("1.0") and its end lies less than 365 days away, before or after today.
 */
public class PolicyEligibilityTest extends AppTest {

    /**
     * Copies policy 0 through its JSON text, so the original object is left unchanged. It then
     * overrides the number, the description (set to the number), the status, both use flags and
     * memberDateUntil. The end date is written as dd.MM.yyyy relative to today; for example,
     * endInDays -10 gives a date ten days past.
     */
    private void policy(String nr, String status, String appAllowed, String rmbAllowed, int endInDays) throws Exception {
        JSONArray policies = server.state().getJSONArray("policies");
        policies.put(new JSONObject(policies.getJSONObject(0).toString()).put("policyNr", nr).put("productDesc", nr)
                .put("status", status).put("appAllowed", appAllowed).put("rmbAllowed", rmbAllowed)
                .put("memberDateUntil", LocalDate.now().plusDays(endInDays).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))));
    }

    @Test
    public void pickersListOnlyActivePoliciesAllowedForTheirUseEndingWithinAYear() throws Exception {
        startHome();
        policy("E1", "E", "1.0", "1.0", 10);
        policy("A2", "A", "1.0", "1.0", -10);
        policy("A3", "A", "1.0", "1.0", -400);
        policy("A4", "A", "1.0", "1.0", 400);
        policy("A5", "A", "1.0", "0.0", 10);
        NavigationView drawer = home.findViewById(R.id.nav_view);

        // Menu id 3 opens the appointment form. Its list holds P100 from the base data plus A2 and
        // A5.
        drawer.getMenu().performIdentifierAction(3, 0);
        waitFor(() -> shownFragment(NewAppointmentFragment.class) != null && shownFragment(NewAppointmentFragment.class).policySpinner.getAdapter() != null);
        assertArrayEquals(new String[]{"P100", "A2", "A5"}, shownFragment(NewAppointmentFragment.class).policyNumbers);

        drawer.getMenu().performIdentifierAction(9, 0);
        waitFor(() -> shownFragment(ReimbursementsFragment.class) != null);
        // The reimbursement list loads only 5 s after being shown, so the main looper is advanced
        // by that much before the list is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> ((ListView) home.findViewById(R.id.myReimbursement_listView)).getAdapter() != null);
        home.findViewById(R.id.button_new_reimbursement).performClick();
        waitFor(() -> shownFragment(ReimbursementFragment.class) != null && shownFragment(ReimbursementFragment.class).policySpinner.getAdapter() != null);
        // Reimbursement picker entries are the description, a dash and a newline, then the number.
        // A5 is missing because its rmbAllowed is 0.0, while P200 appears here but not in the
        // appointment list.
        assertArrayEquals(new String[]{"Medical Plus - \nP100", "Travel Care - \nP200", "A2 - \nA2"}, shownFragment(ReimbursementFragment.class).pickerItems);
    }
}
