/*
 * Reads one downloaded medical document from a stream, stores it as Base64 on the document, saves
 * it and adds it to the reimbursement fragment's medical files list. It then rebuilds the list
 * adapter, which AdapterSetter attaches on the UI thread. The fragment is reached through
 * ReimbursementLoader's parent chain. Key 4 of the fragment's by-type map is pointed at that same
 * medical files list.
 */
package app.screens;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import org.apache.commons.io.IOUtils;

import app.documents.MedicalDocumentsAdapter;
import app.menu.AppUtils;

import java.io.BufferedInputStream;
import java.io.IOException;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.ReimbursementDocument;

class DocumentEncodeTask implements Runnable {

    final ReimbursementLoader owner;
    final BufferedInputStream stream;
    final ReimbursementDocument document;

    DocumentEncodeTask(ReimbursementLoader owner, BufferedInputStream stream, ReimbursementDocument document) {

        this.owner = owner;
        this.stream = stream;
        this.document = document;
    }

    @Override
    public void run() {

        if (stream == null) {

            return;
        }

        byte[] inputBytes = new byte[0];

        // A failed read, like a missing stream, saves nothing and adds nothing to the list.
        try {

            // The whole document is held in memory before it is encoded.
            inputBytes = IOUtils.toByteArray(stream);
        } catch (IOException e) { e.printStackTrace(); return; }

        // NO_WRAP keeps the Base64 text on a single line, without line breaks.
        String enc = Base64.encodeToString(inputBytes, Base64.NO_WRAP);
        if (document != null) {

            try {

                // throws when the document has no name, which falls back to the PDF icon
                document.getDocumentName().contains("img_");
                document.setData64(enc);
            }
            catch (Exception e) {

                // In this case the encoded stream is discarded and replaced by the bundled PDF
                // icon bitmap, which is recycled once it is encoded.
                Bitmap img = BitmapFactory.decodeResource(owner.parent.fragment.getContext().getResources(), R.drawable.pdf);
                document.setData64(AppUtils.INSTANCE.encodeBitmapToBase64(img));
                img.recycle();
            }

            if (owner.parent.fragment.reimbursementStore != null)
                owner.parent.fragment.reimbursementStore.saveDocument(document);
        }

        // A null document reaches this point too, and is added to the list like any other.
        if (owner.parent.fragment.medicalFiles == null) return;
        owner.parent.fragment.medicalFiles.add(document);

        if (owner.parent.fragment.medicalFilesByType == null) return;
        // The list is stored under key 4 again on every call, replacing the previous entry.
        owner.parent.fragment.medicalFilesByType.put(4, owner.parent.fragment.medicalFiles);

        // The adapter is built on this thread but attached on the UI thread, because the ListView
        // must be changed from there.
        MedicalDocumentsAdapter mda = new MedicalDocumentsAdapter(owner.parent.fragment.getActivity(), owner.parent.fragment.getContext(), R.layout.layout_medical_documents, owner.parent.fragment.medicalFiles, owner.parent.fragment.enabled, owner.parent.fragment.medicalFilesByType, owner.parent.fragment.pdfViewer);
        owner.parent.fragment.getActivity().runOnUiThread(new AdapterSetter(this, mda));
    }
}
