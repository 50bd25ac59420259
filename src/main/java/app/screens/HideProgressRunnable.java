package app.screens;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final ReimbursementFragment screen;
    HideProgressRunnable(ReimbursementFragment screen) { this.screen = screen; }
    @Override
    public void run() {
        // GONE removes the viewer from layout, not just from sight.
        screen.pdfViewer.setVisibility(View.GONE);
    }
}
