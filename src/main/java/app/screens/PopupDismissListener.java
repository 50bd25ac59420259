/*
 * Dismiss listener for a popup owned by PdfViewClickListener; onDismiss has an empty body, so
 * dismissal runs no code.
 */
package app.screens;

import android.content.DialogInterface;

class PopupDismissListener implements DialogInterface.OnDismissListener {
    final PdfViewClickListener owner;

    PopupDismissListener(PdfViewClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
