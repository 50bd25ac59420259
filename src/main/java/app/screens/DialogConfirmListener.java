package app.screens;

import android.content.DialogInterface;

/**
 * Closes the confirm dialog first, then asks the owner for the attachment dialog with the stored
 * code.
 */
class DialogConfirmListener implements DialogInterface.OnClickListener {
    final ReimbursementFragment owner;
    final int dialogCode;

    DialogConfirmListener(ReimbursementFragment owner, int dialogCode) {
        this.owner = owner;
        this.dialogCode = dialogCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.openCamera(dialogCode);
    }
}
