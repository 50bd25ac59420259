package app.screens;

import android.content.DialogInterface;

/**
 * Closes the dialog first, then asks the owner to open the camera with the stored request code.
 */
class TakePhotoClickListener implements DialogInterface.OnClickListener {
    final ReimbursementFragment owner;
    final int cameraRequestCode;

    TakePhotoClickListener(ReimbursementFragment owner, int cameraRequestCode) {
        this.owner = owner;
        this.cameraRequestCode = cameraRequestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.openCamera(cameraRequestCode);
    }
}
