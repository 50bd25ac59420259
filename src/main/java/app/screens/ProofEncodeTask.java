/*
 * Reads one downloaded proof of payment document from a stream, stores its Base64 text on the
 * document, saves it and adds it to the fragment's proof files. It then rebuilds that list's
 * adapter, which ProofAdapterSetter attaches on the UI thread. Unlike DocumentEncodeTask, a
 * document without a name keeps its own data, with no placeholder icon. Each later step is skipped
 * on its own when its target is null, instead of ending the task.
 */
package app.screens;

import android.util.Base64;

import org.apache.commons.io.IOUtils;

import app.documents.ProofOfPaymentAdapter;

import java.io.BufferedInputStream;
import java.io.IOException;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.ReimbursementDocument;

class ProofEncodeTask implements Runnable {

    final ReimbursementLoader owner;
    final BufferedInputStream stream;
    final ReimbursementDocument document;

    ProofEncodeTask(ReimbursementLoader owner, BufferedInputStream stream, ReimbursementDocument document) {

        this.owner = owner;
        this.stream = stream;
        this.document = document;
    }

    @Override
    public void run() {

        if (stream == null) {

            return;
        }

        byte []inputBytes = new byte[0];

        // A failed read, like a missing stream, saves nothing and adds nothing to the list.
        try {
            inputBytes = IOUtils.toByteArray(stream);
        }
        catch (IOException e) { e.printStackTrace(); return; }

        String enc = Base64.encodeToString(inputBytes, Base64.NO_WRAP);
        if (document != null) {

            // Both branches store enc, so a document without a name is saved with its real data.
            try {

                // throws when the document has no name
                document.getDocumentName().contains("img_");
                document.setData64(enc);
            }
            catch (Exception e) {

                document.setData64(enc);
            }

            if (owner.parent.fragment.reimbursementStore != null)
                owner.parent.fragment.reimbursementStore.saveDocument(document);
        }

        if (owner.parent.fragment.proofFiles != null) owner.parent.fragment.proofFiles.add(document);

        if (owner.parent.fragment.proofFilesByType != null) {

            // The proof list is stored under key 5 of the map the adapter receives, replacing the
            // previous entry.
            owner.parent.fragment.proofFilesByType.put(5, owner.parent.fragment.proofFiles);
        }

        // With the fragment detached, the adapter is not rebuilt, but the document is already
        // saved and listed.
        if (owner.parent.fragment.getActivity() != null) {

            ProofOfPaymentAdapter mda = new ProofOfPaymentAdapter(owner.parent.fragment.getActivity(), owner.parent.fragment.getContext(), R.layout.layout_proof_of_payment, owner.parent.fragment.proofFiles, owner.parent.fragment.enabled, owner.parent.fragment.proofFilesByType, owner.parent.fragment.pdfViewer);
            owner.parent.fragment.getActivity().runOnUiThread(new ProofAdapterSetter(this, mda));
        }
    }
}
