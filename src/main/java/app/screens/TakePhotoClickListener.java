package app.screens;

import android.content.DialogInterface;

/**
 * Closes the dialog first, then asks the owner to open the camera with the stored code.
 */
class TakePhotoClickListener implements DialogInterface.OnClickListener {
    final ReimbursementFragment owner;
    final int dialogCode;

    TakePhotoClickListener(ReimbursementFragment owner, int dialogCode) {
        this.owner = owner;
        this.dialogCode = dialogCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.openCamera(dialogCode);
    }
}
