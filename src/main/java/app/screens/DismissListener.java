/*
 * Closes the shared progress dialog whenever the dialog this listener is attached to is dismissed,
 * by any route.
 */
package app.screens;

import android.content.DialogInterface;

import app.menu.AppUtils;

class DismissListener implements DialogInterface.OnDismissListener {

    final DocumentViewerRunnable owner;


    DismissListener(DocumentViewerRunnable r) {
        this.owner = r;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppUtils.INSTANCE.dismissProgressDialog();
    }
}
