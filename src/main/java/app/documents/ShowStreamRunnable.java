/*
 * Carries a decoded document stream to the adapter's showPdf; ViewProofClickListener posts it
 * through runOnUi so that the load runs on the main thread.
 */
package app.documents;

import java.io.InputStream;

class ShowStreamRunnable implements Runnable {

	final ViewProofClickListener owner;
	final InputStream stream;

	ShowStreamRunnable(ViewProofClickListener l, InputStream stream) {
		this.owner = l;
		this.stream = stream;
	}

	@Override
	public void run() {
		this.owner.adapter.showPdf(this.stream);
	}
}
