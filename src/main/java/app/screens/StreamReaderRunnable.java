package app.screens;

import java.io.InputStream;

/**
 * When run, passes the stream to showPdf on the owner's fragment.
 */
class StreamReaderRunnable implements Runnable {
    final PdfViewClickListener owner;
    final InputStream stream;

    StreamReaderRunnable(PdfViewClickListener owner, InputStream stream) {
        this.owner = owner;
        this.stream = stream;
    }

    @Override
    public void run() {
        owner.fragment.showPdf(stream);
    }
}
