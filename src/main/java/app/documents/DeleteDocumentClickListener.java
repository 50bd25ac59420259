/*
 * Handles a tap on a row's delete button. It first drops the row from the adapter's list and
 * redraws. Then, if a document object is present, it sends a DELETE request for that document's
 * id. The reply is only logged, so the local removal stands whatever the server answers.
 */
package app.documents;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import app.menu.ApiRequestTask;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.ReimbursementDocument;

import okhttp3.Callback;

/**
 * Removes a document from the list and asks the server to delete it.
 */
class DeleteDocumentClickListener implements View.OnClickListener {

    final MedicalDocumentsAdapter adapter;
    final ReimbursementDocument document;
    final int position;

    DeleteDocumentClickListener(MedicalDocumentsAdapter adapter, int position, ReimbursementDocument document) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.document = document;
    }

    @Override
    public void onClick(View v) {
        // position is the index captured when the row was built. The removal edits the same list
        // the adapter displays, and the shortened list is then stored back into the shared map
        // under key 4.
        adapter.documents.remove(position);
        adapter.documentsByType.put(4, adapter.documents);
        adapter.notifyDataSetChanged();

        Callback callback = new DeleteResponseCallback(this);
        Map<String, String> headers = new HashMap<>();

        headers.put("Authorization", adapter.sessionStore.getActiveUser().getToken());

        if (document != null) {
            String url = "https://mobileapi.signal-iduna.ro/api/reimbursement/doc/delete/" + document.getDocumentId();

            new ApiRequestTask(adapter.activity, callback, null, headers, HttpMethod.DELETE)
                    .execute(url);
        }
    }
}
