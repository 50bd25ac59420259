/*
 * Exercises the reimbursement list and the claim form against the test server. It covers counts
 * and lookups, pull-to-refresh, read-only sent claims, drafts with documents, validation before
 * sending, uploads, deletion, server failures and replies that arrive after a screen is left.
 * openList signs in and opens the list, and shownList waits out the list's delayed load. openClaim
 * opens a row and waits for the form to fill. attach and photograph add documents by answering the
 * chooser dialog and the started activity, and submit sends while holding the server's monitor.
 * claim reads a reimbursement back from the server state by its id.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.database.GenericKeyValueDbHelper;
import ro.velrera.signalcareassistant.AppTest;
import ro.velrera.signalcareassistant.R;

/** Jobs 17 and 18: the reimbursements list and the claim form, against the backend stand-in. */
public class ReimbursementsTest extends AppTest {

    /** Signs in and opens the list from its home tile. */
    private ListView openList() throws Exception {
        // Write permission is granted and the FileProvider is registered under the docs authority,
        // so that attaching and photographing files can proceed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startHome();
        Robolectric.setupContentProvider(FileProvider.class, "docs");
        home.findViewById(R.id.home_my_reimbursements).performClick();
        return shownList();
    }

    /** The list fragment loads 5 s after it is shown. */
    private ListView shownList() {
        waitFor(() -> shownFragment(ReimbursementsFragment.class) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ListView list = home.findViewById(R.id.myReimbursement_listView);
        // The base data holds two reimbursements, so the list counts as loaded only at 2 entries;
        // shownList therefore suits only states where the server still holds both.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return list;
    }

    /**
     * Sends the form with the button. Requests after the first wait until the list has replaced
     * the form, as on a device, where the network is slower than the screen.
     */
    private void submit(int button) throws InterruptedException {
        synchronized (server) {
            home.findViewById(button).performClick();
            // Polls for up to 10 s, waiting 1 ms at a time. Each wait releases the monitor briefly
            // so the server can take the request. The helper then waits for the list to show
            // before leaving the block.
            long end = System.currentTimeMillis() + 10000;
            while (server.lastRequest("POST /api/reimbursement/new") == null && System.currentTimeMillis() < end) server.wait(1);
            waitFor(() -> shownFragment(ReimbursementsFragment.class) != null);
        }
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private ReimbursementFragment openClaim(ListView list, int position) {
        list.performItemClick(null, position, 0);
        // The form counts as loaded once the serial shows RX and the date field no longer shows
        // the choose-date placeholder, since both are set from the fetched claim.
        waitFor(() -> shownFragment(ReimbursementFragment.class) != null && text(R.id.serial).equals("RX")
                && !text(R.id.datePicker).equals(home.getString(R.string.choose_date)));
        return shownFragment(ReimbursementFragment.class);
    }

    /** Picks a PDF through the button's "choose file" choice. */
    private void attach(int button, String name) {
        home.findViewById(button).performClick();
        // The positive button of the chooser is the file choice. After idling, the started
        // activity gets back a content URI. The URI's stream, a short PDF-headed byte string, is
        // registered before the result is delivered so that the form can read it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Uri uri = Uri.parse("content://docs/" + name);
        shadowOf(home.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(("%PDF-1.4 " + name).getBytes()));
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Takes a photo through the button's "take photo" choice, on a device with a camera app. */
    private void photograph(int button) {
        shadowOf(home.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        home.findViewById(button).performClick();
        // The negative button is the photo choice. The camera feature and a resolving camera
        // activity are added first, so the form starts the capture intent. The form's own imageUri
        // is given an 8x8 PNG, and the result carries no data because the capture writes to that
        // URI.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        shadowOf(home.getContentResolver()).registerInputStream(shownFragment(ReimbursementFragment.class).imageUri, new ByteArrayInputStream(photo.toByteArray()));
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
    }

    /** The name the spinner shows for its selection. */
    private String shown(Spinner spinner) {
        // Renders the selected row through the adapter and reads its text view to get the name the
        // spinner displays.
        return ((TextView) spinner.getAdapter().getView(spinner.getSelectedItemPosition(), null, spinner).findViewById(R.id.textViewSpinner)).getText().toString();
    }

    private JSONObject claim(int id) throws Exception {
        JSONArray all = server.state().getJSONArray("reimbursements");
        // Returns null when no claim has the id, which the deletion test relies on.
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getInt("id") == id) return all.getJSONObject(i);
        return null;
    }

    @Test
    public void listShowsCountsAndLookupsRefreshesAndOpensASentClaimReadOnly() throws Exception {
        ListView list = openList();
        assertEquals("Active reimbursements: 2", text(R.id.reimbursements_no));
        assertEquals("Sent", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.reimbursementStatus)).getText().toString());
        // Four medical types are stored in the local lookup table once the list has loaded.
        assertEquals(4, new GenericKeyValueDbHelper(home).findByTableAndLanguage("medicalType", "en").size());

        // Removes the second claim on the server. A downward drag on the swipe layout, from y 10
        // to y 600, then triggers a refresh that must drop the count to 1.
        server.state().getJSONArray("reimbursements").remove(1);
        View swipe = home.findViewById(R.id.swipe_reimbursements);
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 600, 0));
        waitFor(() -> text(R.id.reimbursements_no).equals("Active reimbursements: 1") && list.getAdapter().getCount() == 1);

        ReimbursementFragment claim = openClaim(list, 0);
        // Claim 301 is sent: the title names it, the serial field is disabled and the save-draft
        // button is hidden.
        assertEquals("Reimbursement 301", home.getTitle().toString());
        assertFalse(claim.serialField.isEnabled());
        assertEquals(View.GONE, claim.saveDraftButton.getVisibility());
    }

    @Test
    public void sentClaimLoadsBeforeItsDocumentsDownloadAndOpensItsPdfProofInThePdfView() throws Exception {
        ListView list = openList();
        synchronized (server) { // requests are answered only while this waits, so the downloads wait for the form
            list.performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            while (server.count("GET /api/reimbursement/en/301") == 0) server.wait(1);
            waitFor(() -> text(R.id.serial).equals("RX"));
        }
        ReimbursementFragment claim = shownFragment(ReimbursementFragment.class);
        // The proof of payment list fills only after the monitor is released.
        waitFor(() -> claim.proofOfPaymentList.getAdapter().getCount() == 1);
        claim.proofOfPaymentList.getAdapter().getView(0, null, claim.proofOfPaymentList).findViewById(R.id.tvproofOfPayment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a PDF proof must show it in the fragment's own PDF viewer.
        assertEquals(View.VISIBLE, claim.pdfViewer.getVisibility());
    }

    @Test
    public void draftLoadsThoughOneOfItsDocumentsCannotBeDownloaded() throws Exception {
        ListView list = openList();
        // Adds a document with id 499 to claim 302 on the server; the draft must still load and
        // show its medical type.
        claim(302).getJSONArray("documents").put(new JSONObject().put("id", 499).put("reimbursementId", 302).put("documentType", 4)
                .put("documentName", "lost.pdf").put("valid", true).put("dateAdded", "01.02.2024"));
        ReimbursementFragment draft = openClaim(list, 1);
        assertEquals("Lab tests", shown(draft.medicalTypeSpinner));
    }

    @Test
    public void newClaimIsRefusedUntilCompleteThenSentWithItsDocuments() throws Exception {
        openList();
        home.findViewById(R.id.button_new_reimbursement).performClick();
        waitFor(() -> shownFragment(ReimbursementFragment.class) != null && text(R.id.iban_code).equals("RO49AAAA1B31007593840000"));
        ReimbursementFragment form = shownFragment(ReimbursementFragment.class);
        assertEquals("Ana Popescu", text(R.id.account_holder_name));
        form.descriptionField.setText("Dental check-up");
        // A future date and no identity card give two reasons in one refusal dialog, and nothing
        // is posted.
        form.dateView.setText("01.01.2099");
        home.findViewById(R.id.sendButton).performClick();
        String refusal = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(refusal.contains(home.getString(R.string.chosen_medical_service_date_is_in_the_future)));
        assertTrue(refusal.contains(home.getString(R.string.no_identity_card_attached)));
        assertEquals(0, server.count("POST /api/reimbursement/new"));

        form.dateView.setText("01.02.2024");
        attach(R.id.buttonIdentityCard, "id.pdf");
        attach(R.id.buttonMedicalDocuments, "report.pdf");
        // Adds three documents: an identity card, a medical report and a photographed proof of
        // payment. Three uploads are therefore expected after sending.
        photograph(R.id.buttonProofOfPayment);
        submit(R.id.sendButton);
        waitFor(() -> server.count("POST /api/reimbursement/doc/upload") == 3);
        // 10001 is the id the server gives the new claim. After sending, the status id is 2, while
        // saving a draft in the next test leaves it at 1.
        JSONObject sent = claim(10001);
        assertEquals(2, sent.getInt("reimbursementStatusId"));
        assertEquals("01.02.2024", sent.getString("medicalServiceDate"));
        assertEquals(3, sent.getJSONArray("documents").length());
        // The photo is uploaded under a generated name starting with img_.
        assertTrue(sent.getJSONArray("documents").toString().contains("\"documentName\":\"img_"));
    }

    @Test
    public void draftLoadsWithItsDocumentsIsSavedAndItsDocumentAndItselfDeleted() throws Exception {
        ReimbursementFragment draft = openClaim(openList(), 1);
        assertEquals("RO49AAAA1B31007593840000", text(R.id.iban_code));
        assertEquals("Ana Popescu", text(R.id.account_holder_name));
        assertTrue(draft.identityCardAttached && draft.serialField.isEnabled());
        assertEquals("Lab tests", shown(draft.medicalTypeSpinner));
        // Selects index 1 in both spinners. The check below pairs each shown name with the code
        // stored on the server: Hospital stay with 3 and File completion with 2.
        draft.medicalTypeSpinner.setSelection(1);
        draft.reimbursementTypeSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        attach(R.id.buttonMedicalDocuments, "report.pdf");
        submit(R.id.saveAsDraft);
        waitFor(() -> server.count("POST /api/reimbursement/doc/upload") == 1);
        assertEquals("Hospital stay|3|File completion|2", shown(draft.medicalTypeSpinner) + "|" + claim(302).getInt("medicalServiceType")
                + "|" + shown(draft.reimbursementTypeSpinner) + "|" + claim(302).getInt("reimbursementType"));
        assertEquals(1, claim(302).getInt("reimbursementStatusId"));
        // The draft's existing document plus the uploaded report make 2.
        assertEquals(2, claim(302).getJSONArray("documents").length());

        ReimbursementFragment reopened = openClaim(shownList(), 1);
        // Only the newly uploaded report is in the medical documents list. Deleting it removes the
        // row at once and sends a delete for document 10001.
        waitFor(() -> reopened.medicalDocumentsList.getAdapter() != null && reopened.medicalDocumentsList.getAdapter().getCount() == 1);
        reopened.medicalDocumentsList.getAdapter().getView(0, null, reopened.medicalDocumentsList).findViewById(R.id.deleteMedicalDocuments).performClick();
        assertEquals(0, reopened.medicalDocumentsList.getAdapter().getCount());
        waitFor(() -> server.count("DELETE /api/reimbursement/doc/delete/10001") == 1);
        assertEquals(1, claim(302).getJSONArray("documents").length());

        home.findViewById(R.id.deleteReimbursement).performClick();
        waitFor(() -> shownFragment(HomeFragment.class) != null);
        // Deleting the claim returns to home and removes claim 302 from the server.
        assertEquals(null, claim(302));
    }

    @Test
    public void aClaimTheServerFailsToSaveUploadsNothingAndSaysSo() throws Exception {
        openClaim(openList(), 1);
        attach(R.id.buttonMedicalDocuments, "report.pdf");
        photograph(R.id.buttonProofOfPayment);
        // Removing the users makes the save fail on the server. Both the draft and send buttons
        // must then show the error toast, close the progress dialog, upload nothing and stay on
        // the form.
        server.state().remove("users");
        for (int button : new int[]{R.id.saveAsDraft, R.id.sendButton}) {
            org.robolectric.shadows.ShadowToast.reset();
            home.findViewById(button).performClick();
            waitFor(() -> home.getString(R.string.error_occurred).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            assertEquals(0, server.count("POST /api/reimbursement/doc/upload"));
            assertTrue(shownFragment(ReimbursementFragment.class) != null);
        }
    }

    @Test
    public void aFailedUploadIsNotShownAsSuccess() throws Exception {
        openClaim(openList(), 1);
        attach(R.id.buttonMedicalDocuments, "report.pdf");
        // Without a documents array on claim 302 the upload fails. The test waits for the upload
        // request and allows a second for the reply before expecting the error toast.
        claim(302).remove("documents");
        home.findViewById(R.id.saveAsDraft).performClick();
        while (server.count("POST /api/reimbursement/doc/upload") == 0) Thread.sleep(20);
        Thread.sleep(1000);
        waitFor(() -> home.getString(R.string.error_occurred).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void repliesArrivingAfterTheClaimOrTheListIsLeftAreDropped() throws Exception {
        ListView list = openList();
        // Three rounds each hold the monitor while a request is issued and the screen is left:
        // opening claim 302, the list's own load, then a draft save. Each late reply must be
        // ignored without a background failure.
        synchronized (server) {
            list.performItemClick(null, 1, 0);
            waitFor(() -> shownFragment(ReimbursementFragment.class) != null);
            home.onBackPressed();
            waitFor(() -> shownFragment(HomeFragment.class) != null);
        }
        waitFor(() -> server.count("GET /api/reimbursement/en/302") == 1);
        synchronized (server) {
            home.findViewById(R.id.home_my_reimbursements).performClick();
            waitFor(() -> shownFragment(ReimbursementsFragment.class) != null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            home.onBackPressed();
            waitFor(() -> shownFragment(HomeFragment.class) != null);
        }
        // The count is 2 because the list was loaded once by openList and once in the block above.
        waitFor(() -> server.count("GET /api/reimbursement/list/en/C1001") == 2);
        home.findViewById(R.id.home_my_reimbursements).performClick();
        openClaim(shownList(), 1);
        synchronized (server) {
            home.findViewById(R.id.saveAsDraft).performClick();
            home.onBackPressed();
            waitFor(() -> shownFragment(ReimbursementFragment.class) == null);
        }
        waitFor(() -> server.count("POST /api/reimbursement/new") == 1);
        assertNoBackgroundCrash();
    }
}
