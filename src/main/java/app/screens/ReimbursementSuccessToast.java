package app.screens;

import android.widget.Toast;

import ro.velrera.signalcareassistant.R;

/**
 * Shows the success message with the reimbursement id that the submit callback stored before
 * posting this.
 */
class ReimbursementSuccessToast implements Runnable {
    final SubmitResponseCallback parent;

    ReimbursementSuccessToast(SubmitResponseCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(parent.parent.owner.getContext(),
                String.format(parent.parent.owner.getString(R.string.new_reimbursement_success), parent.parent.owner.reimbursementId),
                Toast.LENGTH_SHORT).show();
    }
}
