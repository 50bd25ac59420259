/*
 * Deletes one proof-of-payment row when it is tapped. The row is first removed from the adapter's
 * shared list, and the list is stored under category 5 and redrawn. Then, if a document object is
 * present, a DELETE request carrying the session token is sent, and DeleteCallback handles the
 * reply.
 */
package app.documents;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import app.menu.ApiRequestTask;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.ReimbursementDocument;

/**
 * Delete a proof of payment document click handler. Removes the document from
 * the documents list and sends the delete document api request.
 */
class DeleteClickListener implements View.OnClickListener {

    final ProofOfPaymentAdapter adapter;
    final int position;
    final ReimbursementDocument document;

    DeleteClickListener(ProofOfPaymentAdapter adapter, int pos, ReimbursementDocument doc) {
        this.adapter = adapter;
        this.position = pos;
        this.document = doc;
    }

    @Override
    public void onClick(View v) {
        // The row is removed locally before any request is made, so it disappears whether or not
        // the server call later succeeds; position is the index captured when the row was bound.
        this.adapter.documents.remove(position);
        // The same list object is put back under key 5, so the per-category map and the adapter
        // show the same contents.
        this.adapter.documentsByCategory.put(5,this.adapter.documents);
        this.adapter.notifyDataSetChanged();
        DeleteCallback deleteCallback = new DeleteCallback(this);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", this.adapter.session.getActiveUser().getToken());
        // With a null document the row is still removed, but no request is sent.
        if (document != null) {
            String url = "https://mobileapi.insurance.example/api/reimbursement/doc/delete/" + document.getDocumentId();
            new ApiRequestTask(this.adapter.activity, deleteCallback, null, headers,
                    HttpMethod.DELETE).execute(url);
        }

    }
}
