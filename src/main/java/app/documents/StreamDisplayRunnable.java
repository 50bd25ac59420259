package app.documents;

import java.io.InputStream;

/**
 * Shows a document stream in the adapter's PDF view.
 */
class StreamDisplayRunnable implements Runnable {

    final DocumentOpenClickListener owner;
    final InputStream stream;

    StreamDisplayRunnable(DocumentOpenClickListener owner, InputStream stream) {
        super();
        this.owner = owner;
        this.stream = stream;
    }

    /**
     * The stream is reset after type sniffing, so the viewer reads from the first byte.
     */
    @Override
    public void run() {
        owner.adapter.showPdf(stream);
    }
}
