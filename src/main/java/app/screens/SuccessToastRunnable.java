package app.screens;

import android.widget.Toast;

import ro.velrera.signalcareassistant.R;

/**
 * Shows the new_reimbursement_success toast, formatted with the fragment's current
 * reimbursementId, while the fragment is still attached (a later upload's result finds the list
 * already shown).
 */
class SuccessToastRunnable implements Runnable {

    final UploadResultCallback owner;

    SuccessToastRunnable(UploadResultCallback r) {
        this.owner = r;
    }

    @Override
    public void run() {
        if (this.owner.owner.getActivity() == null) return;
        Toast.makeText(this.owner.owner.getActivity(), String.format(this.owner.owner.getString(R.string.new_reimbursement_success), this.owner.owner.reimbursementId), Toast.LENGTH_SHORT).show();
    }
}
