package app.documents;

import android.view.View;

/**
 * Makes the PDF view visible. It runs on the UI thread after loading has started.
 */
class ShowProgressRunnable implements Runnable {

	final ProofOfPaymentAdapter adapter;

	ShowProgressRunnable(ProofOfPaymentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		this.adapter.pdfView.setVisibility(View.VISIBLE);
	}
}
