/*
 * Runnable that makes the given ReimbursementFragment's pdfViewer visible, the counterpart of
 * HidePdfViewerRunnable.
 */
package app.screens;

import android.view.View;

class ShowPdfViewerRunnable implements Runnable {
    final ReimbursementFragment screen;
    ShowPdfViewerRunnable(ReimbursementFragment screen) { this.screen = screen; }
    @Override
    public void run() {
        screen.pdfViewer.setVisibility(View.VISIBLE);
    }
}
