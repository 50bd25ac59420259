/*
 * Covers the appointments list and the appointment form against the test server. Helpers open the
 * list through navigation item 2, or a row through a list click, and wait for loaded adapters or a
 * filled hour field before returning the shown fragment. The tests drive paging, pull-to-refresh,
 * search, sending with an attached file, failure and retry, read-only states, document viewing and
 * sharing, and the clinic-network flow back into a prefilled form. Server state is edited before
 * startHome when the first load must see the change, and afterwards when only a later request
 * should.
 */
package app.screens;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import app.database.UserDatabaseHelper;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import ro.velrera.signalcareassistant.AppTest;
import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.activities.Home;
import ro.velrera.signalcareassistant.gmaps.GoogleMapActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AppointmentsTest extends AppTest {

    /** Waits until an appointments list is shown and its first page has loaded. */
    private void waitForLoadedList() {
        // A non-null adapter is taken as the sign that the first page has arrived; a shown
        // fragment alone is not enough.
        waitFor(() -> shownFragment(AppointmentsFragment.class) != null && ((ListView) home.findViewById(R.id.appointments_listView)).getAdapter() != null);
    }

    /**
     * Opens the list through navigation item 2 and returns the shown fragment once loaded.
     */
    private AppointmentsFragment openList() {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(2, 0);
        waitForLoadedList();
        return shownFragment(AppointmentsFragment.class);
    }

    /** Opens the appointment at this row of the list and waits until the form is filled. */
    private NewAppointmentFragment open(int row) {
        // Reopens the list on each call, so a test can call open again after the form has taken
        // over the screen.
        openList();
        ((ListView) home.findViewById(R.id.appointments_listView)).performItemClick(null, row, 0);
        // A non-empty hour field shows that the form was filled from the chosen appointment;
        // waiting only for the fragment could return before the data is bound.
        waitFor(() -> shownFragment(NewAppointmentFragment.class) != null && ((TextView) home.findViewById(R.id.hourPicker)).length() > 0);
        return shownFragment(NewAppointmentFragment.class);
    }

    /**
     * Reads the current text of a TextView in Home, found by id.
     */
    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void listCountsPagesRefreshesAndOpensOne() throws Exception {
        startHome();
        AppointmentsFragment list = openList();
        // The first page holds 31 appointments. Show more brings the total to 36, and the footer
        // count of 0 means the show-more footer is gone once nothing is left to load.
        assertEquals(31, list.appointments.size());
        assertEquals("Active appointments: 1", text(R.id.appointments_number));
        home.findViewById(R.id.show_more_button).performClick();
        waitFor(() -> list.appointments.size() == 36);
        assertEquals(0, list.listView.getFooterViewsCount());

        // Changed only on the server, so the label can reach 2 only through a refresh.
        server.state().getJSONArray("appointments").getJSONObject(1).put("status", "Pending");
        View swipe = home.findViewById(R.id.swipe_appointments);
        // A down at y 10 followed by an up at y 600 makes a downward drag on the swipe layout,
        // which should start its refresh.
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 600, 0));
        waitFor(() -> text(R.id.appointments_number).equals("Active appointments: 2"));
        // After the refresh, all 36 rows already paged in are still there.
        assertEquals(36, list.appointments.size());

        list.listView.performItemClick(null, 0, 0);
        // Waits for the symptoms text because the title and clinic checks read data loaded for row
        // 0.
        waitFor(() -> shownFragment(NewAppointmentFragment.class) != null && text(R.id.symptomsInput).equals("Headache"));
        assertEquals("Appointment 1001", home.getTitle().toString());
        assertEquals("Clinica Centru", text(R.id.clinicInput));
    }

    @Test
    public void aRowWithoutIssueNumberIsNotOpened() throws Exception {
        // Row 0 gets an empty issue number before the first load; clicking it must leave the same
        // list fragment on screen.
        server.state().getJSONArray("appointments").getJSONObject(0).put("issueNumber", "");
        startHome();
        AppointmentsFragment list = openList();
        list.listView.performItemClick(null, 0, 0);
        assertSame(list, shownFragment(AppointmentsFragment.class));
    }

    @Test
    public void searchFiltersTheList() throws Exception {
        startHome();
        AppointmentsFragment list = openList();
        ((EditText) list.searchView.getChildAt(0)).setText("Cardio");
        waitFor(() -> list.appointments.size() == 1);
        assertEquals("1002", list.appointments.get(0).getIssueNumber());
    }

    @Test
    public void newAppointmentLoadsItsListsAndIsSentWithAFile() throws Exception {
        startHome();
        // Storage permission is granted up front so the upload path does not stop at a permission
        // prompt.
        shadowOf(home.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(3, 0);
        waitFor(() -> shownFragment(NewAppointmentFragment.class) != null);
        NewAppointmentFragment form = shownFragment(NewAppointmentFragment.class);
        // Waits for the policy, type and city adapters, three cities, and the default service
        // label, all of which are loaded by separate requests.
        waitFor(() -> form.policySpinner.getAdapter() != null && form.appointmentTypeSpinner.getAdapter() != null
                && form.cityInput.getAdapter() != null && form.cityInput.getAdapter().getCount() == 3 && text(R.id.textView13).equals("Medical Examination"));
        assertEquals(2, form.appointmentTypeSpinner.getAdapter().getCount());
        assertArrayEquals(new String[]{"P100"}, form.policyNumbers);

        Uri file = Uri.parse("content://files/report.pdf");
        // Registers a provider for the "files" authority that reports a PDF type, so the app can
        // learn the chosen file's type; the stream registered below supplies its bytes.
        ShadowContentResolver.registerProviderInternal("files", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return "application/pdf"; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        shadowOf(home.getContentResolver()).registerInputStream(file, new ByteArrayInputStream("%PDF-1.4 report".getBytes()));
        home.findViewById(R.id.uploadPicture).performClick();
        // Confirms the upload dialog, then runs queued main-looper work so that the picker
        // activity gets started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the file URI as the result of the activity the form started, as a picker would.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(file));
        assertTrue(form.hasImage1);

        ((DatePicker) home.findViewById(R.id.datePicker)).updateDate(2099, 0, 15);
        ((TextView) home.findViewById(R.id.hourPicker)).setText("10:30");
        ((TextView) home.findViewById(R.id.symptomsInput)).setText("Fever");
        form.cityInput.setText("Cluj-Napoca");
        ((TextView) home.findViewById(R.id.clinicInput)).setText("Clinica Somes");
        home.findViewById(R.id.sendRequestAction).performClick();
        waitForLoadedList();
        // The new appointment is expected at index 0 of the server's list.
        JSONObject created = server.state().getJSONArray("appointments").getJSONObject(0);
        assertEquals("15.01.2099 10:30", created.getString("date"));
        // clinicId is read from the request body: choosing the clinic by name must send its id.
        assertEquals("CL3", server.lastRequest("POST /api/appointment").getString("clinicId"));
        assertEquals("Fever", created.getString("sympthoms"));
        assertEquals("P100", created.getString("policyNumber"));
        assertEquals("Medical Examination", created.getString("serviceType"));
        // The attachment name is the issue number plus "_appointment_0.pdf"; for example, issue
        // 1037 gives "1037_appointment_0.pdf".
        assertEquals(created.getInt("issueNumber") + "_appointment_0.pdf", created.getJSONArray("attachments").getString(0));

        AppointmentsFragment list = openList();
        // Clicking the document icon of the new first row must open the uploaded file with the
        // exact bytes registered above.
        list.listView.getAdapter().getView(0, null, list.listView).findViewById(R.id.hasDocument).performClick();
        waitFor(() -> shownFragment(DocumentDetailFragment.class) != null && shownFragment(DocumentDetailFragment.class).documentFile != null);
        assertEquals("%PDF-1.4 report", new String(Files.readAllBytes(shownFragment(DocumentDetailFragment.class).documentFile.toPath())));
    }

    @Test
    public void failedSendIsReportedAndCanBeSentAgain() throws Exception {
        // Without the template the server fails the POST. The value is kept so it can be restored
        // for the retry.
        Object template = server.state().remove("appointmentTemplate");
        startHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(3, 0);
        waitFor(() -> shownFragment(NewAppointmentFragment.class) != null && shownFragment(NewAppointmentFragment.class).selectedServiceType != null);
        ((TextView) home.findViewById(R.id.hourPicker)).setText("10:30");
        ((TextView) home.findViewById(R.id.symptomsInput)).setText("Fever");
        ((TextView) home.findViewById(R.id.cityInput)).setText("Iasi");
        ((TextView) home.findViewById(R.id.phoneInput)).setText("0722000111");
        home.findViewById(R.id.sendRequestAction).performClick();
        // A failed send shows the error toast and keeps the form open with its input.
        waitFor(() -> home.getString(R.string.error_occurred).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(shownFragment(NewAppointmentFragment.class));

        server.state().put("appointmentTemplate", template);
        home.findViewById(R.id.sendRequestAction).performClick();
        waitForLoadedList();
        // The count includes both attempts, the failed one and the retry.
        assertEquals(2, server.count("POST /api/appointment"));
    }

    @Test
    public void clinicLoadFailureIsShownAndLateOrBadRepliesAreDropped() throws Exception {
        // Removed before startHome so that the form's clinic load fails and shows the error toast.
        server.state().remove("clinics");
        startHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(3, 0);
        waitFor(() -> home.getString(R.string.error_occurred).equals(ShadowToast.getTextOfLatestToast()));

        // Builds a real call to the types endpoint with a fixed Authorization header, to feed an
        // actual server reply into the callback.
        Call call = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/api/appointment/types/en").header("Authorization", "Basic dGVzdDp0ZXN0").get().build());
        // The callback gets a fresh fragment that was never attached; the test passes if handling
        // the reply throws nothing.
        new AppointmentCallback(new NewAppointmentFragment(), new UserDatabaseHelper(RuntimeEnvironment.getApplication())).onResponse(call, call.execute());
        // A denial message instead of locality data must make parseLocality return null.
        assertNull(new NewAppointmentFragment().parseLocality("{\"message\":\"Authorization has been denied for this request.\"}"));
    }

    @Test
    public void cancelledOrPastAppointmentIsReadOnly() throws Exception {
        startHome();
        // Row 0 starts editable, so its send button is visible before it is cancelled.
        assertEquals(View.VISIBLE, open(0).sendButton.getVisibility());
        home.findViewById(R.id.cancel_button_edit).performClick();
        waitForLoadedList();
        assertEquals("Canceled", server.state().getJSONArray("appointments").getJSONObject(0).getString("status"));
        // After cancelling, the same row reopens with both the send and the cancel buttons hidden.
        NewAppointmentFragment cancelled = open(0);
        assertEquals(View.GONE, cancelled.sendButton.getVisibility());
        assertEquals(View.GONE, cancelled.cancelEditButton.getVisibility());
        // Row 2 must open read-only as well, and the form must show the medical-control image
        // resource checked below.
        assertEquals(View.GONE, open(2).sendButton.getVisibility());
        assertEquals(R.drawable.medic_recursiv_down, shadowOf(((ImageView) home.findViewById(R.id.medical_control_image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void appointmentFileDownloadsShowsAndShares() throws Exception {
        startHome();
        AppointmentsFragment list = openList();
        list.listView.getAdapter().getView(2, null, list.listView).findViewById(R.id.hasDocument).performClick();
        // A "Page 1 / 1" title shows that the viewer has rendered the downloaded one-page
        // document.
        waitFor(() -> shownFragment(DocumentDetailFragment.class) != null && "Page 1 / 1".equals(home.getTitle().toString()));
        assertTrue(shownFragment(DocumentDetailFragment.class).documentFile.length() > 0);
        // Moves the main looper clock forward a second so delayed viewer work runs before the
        // share action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.getOptionsMenu().performIdentifierAction(R.id.menu_item_share, 0);
        // Sharing starts a chooser; the actual send intent is in its EXTRA_INTENT, and its stream
        // must point at temp.pdf.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("temp.pdf"));
    }

    @Test
    public void clinicNetworkOpensANewAppointmentAndARowNavigatesToItsClinic() throws Exception {
        startHome();
        AppointmentsFragment list = openList();
        list.listView.getAdapter().getView(0, null, list.listView).findViewById(R.id.navigateClinicImage).performClick();
        // The geo URI uses the clinic's coordinates both as the location and as the query.
        assertEquals("geo:44.4355,26.1025?q=44.4355,26.1025", shadowOf(home).getNextStartedActivity().getDataString());

        home.onBackPressed();
        waitFor(() -> shownFragment(HomeFragment.class) != null);
        home.findViewById(R.id.home_map).performClick();
        // Robolectric does not launch started activities, so the map is built from the intent Home
        // started.
        GoogleMapActivity map = Robolectric.buildActivity(GoogleMapActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView clinics = map.findViewById(R.id.clinic_network_list);
        waitFor(() -> clinics.getAdapter() != null && clinics.getAdapter().getCount() == 4);
        int somes = 0;
        while (!clinics.getAdapter().getItem(somes).equals("Clinica Somes, Cluj-Napoca")) somes++;
        clinics.performItemClick(null, somes, 0);
        // Home is rebuilt from the map's intent and stored in the shared field, so text() and
        // shownFragment read the new activity.
        home = Robolectric.buildActivity(Home.class, shadowOf(map).getNextStartedActivity()).setup().get();
        waitFor(() -> shownFragment(NewAppointmentFragment.class) != null);
        assertEquals("Clinica Somes", text(R.id.clinicInput));
        assertEquals("Cluj-Napoca", text(R.id.cityInput));
    }
}
