/*
 * Handles the reply to a draft save. The body must be a JSON object holding
 * initialReimbursement.id, which is stored on the fragment as reimbursementId. The fragment's
 * uploadDocument is then called for each attached document whose documentId is still 0, walking
 * the medical, proof and identity maps in that order. After that it queues the upload progress
 * dialog and the success toast, closes the dialog and shows a new ReimbursementsFragment. Once the
 * fragment has no activity, the response is dropped.
 */
package app.screens;


import app.menu.AppUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.activities.Home;
import ro.velrera.signalcareassistant.model.ReimbursementDocument;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class UploadResponseCallback implements Callback {

    final SaveDraftClickListener owner;


    UploadResponseCallback(SaveDraftClickListener f) {
        this.owner = f;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        JSONObject result = null;
        String body = response.body().string();
        Home activity = (Home) this.owner.owner.getActivity();
        if (activity == null) {
            // The response is dropped without closing the progress dialog that
            // SaveDraftClickListener opened.
            return;
        }
        // A body that is not JSON, or lacks initialReimbursement.id, means the save failed: the
        // dialog is closed, the user is told and nothing is uploaded.
        if (body != null) {
            try {
                result = new JSONObject(body);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (result != null) {
            try {
                JSONObject reimbursement = result.getJSONObject("initialReimbursement");
                // Stored before any upload starts, so the success toast shows this id, and a later
                // submit or draft save of the same form sends it as id.
                this.owner.owner.reimbursementId = reimbursement.getInt("id");
            } catch (JSONException e) {
                e.printStackTrace();
                result = null;
            }
        }
        if (result == null) {
            activity.runOnUiThread(() -> {
                AppUtils.INSTANCE.dismissProgressDialog();
                AppUtils.INSTANCE.showShortToast(activity, activity.getString(R.string.error_occurred));
            });
            return;
        }

        Iterator entries;
        ReimbursementDocument document;

        // Upload every document that has not been sent yet
        for (entries = this.owner.owner.medicalFilesByType.entrySet().iterator(); entries.hasNext(); ) {
            Map.Entry medicalEntry = (Map.Entry) entries.next();

            for (Iterator documents = ((List) medicalEntry.getValue()).iterator(); documents.hasNext(); ) {
                document = (ReimbursementDocument) documents.next();
                // A documentId of 0 marks a document not yet stored, so documents with any other
                // id are skipped and not sent again.
                if (document.getDocumentId() == 0) {
                    this.owner.owner.uploadDocument(this.owner.card, this.owner.headers, document.getData64(), document.getDocumentTypeId(), document.getDocumentName());
                }
            }
        }

        for (entries = this.owner.owner.proofFilesByType.entrySet().iterator(); entries.hasNext(); ) {
            Map.Entry proofEntry = (Map.Entry) entries.next();

            for (Iterator documents = ((List) proofEntry.getValue()).iterator(); documents.hasNext(); ) {
                ReimbursementDocument proof = (ReimbursementDocument) documents.next();
                if (proof.getDocumentId() == 0) {
                    this.owner.owner.uploadDocument(this.owner.card, this.owner.headers, proof.getData64(), proof.getDocumentTypeId(), proof.getDocumentName());
                }
            }
        }

        for (entries = this.owner.owner.identityFilesByType.entrySet().iterator(); entries.hasNext(); ) {
            Map.Entry identityEntry = (Map.Entry) entries.next();
            // Unlike the other two maps, identityFilesByType holds one document for each key
            // rather than a list.
            if (((ReimbursementDocument) identityEntry.getValue()).getDocumentId() == 0) {
                this.owner.owner.uploadDocument(this.owner.card, this.owner.headers, ((ReimbursementDocument) identityEntry.getValue()).getData64(), ((ReimbursementDocument) identityEntry.getValue()).getDocumentTypeId(), ((ReimbursementDocument) identityEntry.getValue()).getDocumentName());
            }
        }

        StringBuilder message = new StringBuilder();
        // Logs viewMode to standard output; this does not change the flow.
        System.out.println(message.append("To be uploaded: ").append(this.owner.owner.viewMode).toString());
        if (this.owner.owner.getActivity() != null) {
            // Posted to the UI thread, whereas the dismissProgressDialog call below is made
            // directly from this callback thread rather than posted.
            this.owner.owner.getActivity().runOnUiThread(new ShowUploadProgressRunnable(this));
        }

        if (this.owner.owner.getActivity() != null) {
            this.owner.owner.getActivity().runOnUiThread(new ReimbursementToastRunnable(this));
        }
        AppUtils.INSTANCE.dismissProgressDialog();
        // The fragment is created here but swapped in on the UI thread, after the dialog and toast
        // runnables queued above.
        ReimbursementsFragment fragment = new ReimbursementsFragment();
        activity.runOnUiThread(() -> AppUtils.INSTANCE.replaceFragment(activity, fragment));
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        // Network failures are only logged, and the progress dialog stays open.
        exception.printStackTrace();
    }
}
