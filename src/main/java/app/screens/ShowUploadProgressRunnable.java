/*
 * Replaces the open progress dialog with one showing the uploading_documents message. It reaches
 * the fragment through UploadResponseCallback and that callback's listener.
 */
package app.screens;

import app.menu.AppUtils;

import ro.velrera.signalcareassistant.R;

class ShowUploadProgressRunnable implements Runnable {

    final UploadResponseCallback owner;

    ShowUploadProgressRunnable(UploadResponseCallback r) {
        this.owner = r;
    }

    @Override
    public void run() {
        AppUtils.INSTANCE.dismissProgressDialog();
        AppUtils.INSTANCE.showProgressDialog(this.owner.owner.owner.getContext(), this.owner.owner.owner.getString(R.string.loading), this.owner.owner.owner.getString(R.string.uploading_documents));
    }
}
