package app.screens;

import java.io.InputStream;

/**
 * Passes the decoded document stream to showPdf on the UI thread.
 */
class PdfOpenRunnable implements Runnable {

    final DocumentViewerRunnable owner;
    final InputStream stream;

    PdfOpenRunnable(DocumentViewerRunnable owner, InputStream stream) {
        this.owner = owner;
        this.stream = stream;
    }

    @Override
    public void run() {
        owner.source.outer.showPdf(stream);
    }
}
