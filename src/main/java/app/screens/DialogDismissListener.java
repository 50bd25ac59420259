/*
 * Closes the shared progress dialog held by AppUtils whenever the dialog this listener is attached
 * to is dismissed, however it was closed.
 */
package app.screens;

import android.content.DialogInterface;

import app.menu.AppUtils;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ImageDialogRunnable owner;

    DialogDismissListener(ImageDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        AppUtils.INSTANCE.dismissProgressDialog();
    }
}
