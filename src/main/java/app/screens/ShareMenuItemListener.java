/*
 * Shares the viewer's downloaded file as application/pdf when the share item is tapped and the
 * file exists. Returning false leaves the click unconsumed.
 */
package app.screens;

import android.view.MenuItem;

class ShareMenuItemListener implements MenuItem.OnMenuItemClickListener {

    final PdfViewerFragment owner;

    ShareMenuItemListener(PdfViewerFragment owner) {

        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        if (owner.pdfFile.exists()) {
            owner.shareFile(owner.getActivity(), "application/pdf", owner.pdfFile);
        }
        return false;
    }
}
