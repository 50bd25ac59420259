/*
 * Handles the server reply to submitting a new reimbursement. It takes the new id from
 * initialReimbursement.id and stores it on the owner. It then uploads every document without a
 * server id from the medical, proof and identity maps, using the listener's card and headers.
 * Finally it posts a success toast and a switch to the reimbursements list. Without a usable id,
 * it dismisses the dialog, shows an error and uploads nothing.
 */
package app.screens;


import app.menu.AppUtils;

import java.io.IOException;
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

class SubmitResponseCallback implements Callback {
    final ReimbursementSubmitListener parent;

    SubmitResponseCallback(ReimbursementSubmitListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final String responseData = response.body().string();
        // The owner's activity must be a Home, or this cast throws. A detached owner gives null,
        // and the reply is dropped.
        final Home activity = (Home) parent.owner.getActivity();
        if (activity == null) {
            return;
        }
        // p stays null when the body is null, not JSON or lacks initialReimbursement.id; the
        // dialog is then closed, the user is told and nothing is uploaded.
        JSONObject p = null;
        if (responseData != null) {
            try {
                p = new JSONObject(responseData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (p != null) {
            try {
                final JSONObject reimbursement = p.getJSONObject("initialReimbursement");
                // The id is stored before the toast is posted, because the toast reads it from the
                // owner.
                parent.owner.reimbursementId = reimbursement.getInt("id");
            } catch (JSONException e) {
                e.printStackTrace();
                p = null;
            }
        }
        if (p == null) {
            activity.runOnUiThread(() -> {
                AppUtils.INSTANCE.dismissProgressDialog();
                AppUtils.INSTANCE.showShortToast(activity, activity.getString(R.string.error_occurred));
            });
            return;
        }
        // Upload the documents that have no server id yet
        for (Map.Entry<Integer, List<ReimbursementDocument>> entry : parent.owner.medicalFilesByType.entrySet()) {
            for (final ReimbursementDocument doc : entry.getValue()) {
                if(doc.getDocumentId() == 0) {
                    // Called on the callback thread, once per new document, with its base64 data,
                    // type id and name.
                    parent.owner.uploadDocument(parent.card,
                            parent.headers,
                            doc.getData64(),
                            doc.getDocumentTypeId(),
                            doc.getDocumentName());
                }
            }
        }
        for (Map.Entry<Integer, List<ReimbursementDocument>> entry : parent.owner.proofFilesByType.entrySet()) {
            for (final ReimbursementDocument doc : entry.getValue()) {
                if(doc.getDocumentId() == 0) {
                    parent.owner.uploadDocument(parent.card,
                            parent.headers,
                            doc.getData64(),
                            doc.getDocumentTypeId(),
                            doc.getDocumentName());
                }
            }
        }
        // The identity map holds one document per type key, so each identity type uploads at most
        // one file.
        for (Map.Entry<Integer, ReimbursementDocument> entry : parent.owner.identityFilesByType.entrySet()) {
            if(entry.getValue().getDocumentId() == 0) {
                parent.owner.uploadDocument(parent.card,
                        parent.headers,
                        entry.getValue().getData64(),
                        entry.getValue().getDocumentTypeId(),
                        entry.getValue().getDocumentName());
            }
        }

        // The toast and the fragment change are posted to the UI thread. The dialog is dismissed
        // here, after all upload calls were issued.
        activity.runOnUiThread(new ReimbursementSuccessToast(this));
        AppUtils.INSTANCE.dismissProgressDialog();
        // The toast and the fragment switch are both posted from this thread, so they run on the
        // UI thread in that order.
        ReimbursementsFragment reimbursement = new ReimbursementsFragment();
        activity.runOnUiThread(() -> AppUtils.INSTANCE.replaceFragment(activity, reimbursement));
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failed call is only printed.
        e.printStackTrace();
    }
}
