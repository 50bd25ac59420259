/*
 * Fills the new-appointment form, opened through navigation item 3, and checks its validation. A
 * first send with no city, blank symptoms and a nine-digit phone must show a single dialog that
 * names all three reasons. After switching to the second service type and fixing city and phone,
 * the send must reach the server even though symptoms are still blank, and the request must carry
 * that type's label.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import ro.velrera.signalcareassistant.AppTest;
import ro.velrera.signalcareassistant.R;

/** A new appointment needs a city, a phone of 10 characters, and symptoms for the first service type only. */
public class AppointmentValidationTest extends AppTest {

    /**
     * Sets the text of a view in Home, found by id.
     */
    private void type(int id, String text) {
        ((TextView) home.findViewById(id)).setText(text);
    }

    @Test
    public void incompleteFormIsRefusedWithEveryReason() throws Exception {
        startHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(3, 0);
        // Waits for selectedServiceType, since which checks apply depends on the chosen service
        // type.
        waitFor(() -> shownFragment(NewAppointmentFragment.class) != null && shownFragment(NewAppointmentFragment.class).selectedServiceType != null);
        type(R.id.hourPicker, "10:30");
        // Two spaces, so the symptoms check has to treat whitespace-only input as empty.
        type(R.id.symptomsInput, "  ");
        type(R.id.phoneInput, "072200011");
        home.findViewById(R.id.sendRequestAction).performClick();
        String refusal = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // All three messages must appear in the same dialog, so validation collects every failure
        // instead of stopping at the first.
        for (int reason : new int[]{R.string.city_is_empty, R.string.symptoms_not_specified, R.string.invalid_phone_number}) {
            assertTrue(refusal.contains(home.getString(reason)));
        }

        home.findViewById(R.id.medical_service_type_2).performClick();
        type(R.id.cityInput, "Iasi");
        type(R.id.phoneInput, "0722000111");
        home.findViewById(R.id.sendRequestAction).performClick();
        waitFor(() -> server.count("POST /api/appointment") == 1);
        assertEquals("Blood tests", server.lastRequest("POST /api/appointment").getString("serviceType"));
    }
}
