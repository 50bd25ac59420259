/*
 * Runnable that DocumentEncodeTask posts to the UI thread. It puts a freshly built documents
 * adapter on the fragment's medical documents list, and does nothing when the list or the adapter
 * is null.
 */
package app.screens;

import android.widget.ListView;

import app.documents.MedicalDocumentsAdapter;

class AdapterSetter implements Runnable {

    final DocumentEncodeTask owner;
    final MedicalDocumentsAdapter adapter;

    AdapterSetter(DocumentEncodeTask owner, MedicalDocumentsAdapter adapter) {

        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void run() {

        ListView medicalDocumentsList = this.owner.owner.parent.fragment.medicalDocumentsList;
        if (medicalDocumentsList != null && adapter != null) medicalDocumentsList.setAdapter(this.adapter);
    }
}
