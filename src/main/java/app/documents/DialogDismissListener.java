package app.documents;

import android.content.DialogInterface;

/**
 * Dismiss listener of the document dialog; does nothing.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {

    final DocumentOpenClickListener owner;

    DialogDismissListener(DocumentOpenClickListener owner) {
        super();
        this.owner = owner;
    }

    /**
     * Dismissing the dialog triggers no action.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {}
}
