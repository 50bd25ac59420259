/*
 * Runnable posted to the UI thread by MedicalDocumentsAdapter.showPdf that makes the adapter's PDF
 * view visible once loading has started.
 */
package app.documents;

import android.view.View;

/**
 * Makes the adapter's PDF view visible.
 */
class ShowPdfViewRunnable implements Runnable {

    final MedicalDocumentsAdapter adapter;

    ShowPdfViewRunnable(MedicalDocumentsAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.pdfView.setVisibility(View.VISIBLE);
    }
}
