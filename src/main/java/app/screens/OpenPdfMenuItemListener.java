/*
 * Shares the document detail screen's PDF through shareFile as application/pdf, only when the file
 * exists.
 */
package app.screens;

import android.view.MenuItem;

class OpenPdfMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final DocumentDetailFragment pdfFragment;

    OpenPdfMenuItemListener(DocumentDetailFragment pdfFragment) { this.pdfFragment = pdfFragment; }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (this.pdfFragment.documentFile.exists()) {
            this.pdfFragment.shareFile(this.pdfFragment.getActivity(), "application/pdf", this.pdfFragment.documentFile);
        }
        // Returning false does not consume the click, so normal menu handling continues.
        return false;
    }
}
