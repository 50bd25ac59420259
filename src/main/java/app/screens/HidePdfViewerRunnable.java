/*
 * Runnable that sets the given ReimbursementFragment's pdfViewer to GONE, removing it from the
 * layout.
 */
package app.screens;

import android.view.View;

class HidePdfViewerRunnable implements Runnable {
    final ReimbursementFragment screen;
    HidePdfViewerRunnable(ReimbursementFragment screen) { this.screen = screen; }
    @Override
    public void run() {
        screen.pdfViewer.setVisibility(View.GONE);
    }
}
