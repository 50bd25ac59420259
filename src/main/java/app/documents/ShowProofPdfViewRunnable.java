/*
 * Makes the adapter's shared PDF view visible; showPdf posts it to the UI thread after loading a
 * stream.
 */
package app.documents;

import android.view.View;

class ShowProofPdfViewRunnable implements Runnable {

	final ProofOfPaymentAdapter adapter;

	ShowProofPdfViewRunnable(ProofOfPaymentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		this.adapter.pdfView.setVisibility(View.VISIBLE);
	}
}
