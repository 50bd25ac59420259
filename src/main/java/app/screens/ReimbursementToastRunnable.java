/*
 * Shows the new_reimbursement_success toast, formatted with the reimbursement id that
 * UploadResponseCallback stored on the fragment. The fragment is reached through the callback's
 * listener. The toast is posted to the UI thread.
 */
package app.screens;

import android.widget.Toast;

import ro.velrera.signalcareassistant.R;

class ReimbursementToastRunnable implements Runnable {

    final UploadResponseCallback owner;

    ReimbursementToastRunnable(UploadResponseCallback r) {
        this.owner = r;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.owner.owner.getContext(), String.format(this.owner.owner.owner.getString(R.string.new_reimbursement_success), this.owner.owner.owner.reimbursementId), Toast.LENGTH_SHORT).show();
    }
}
