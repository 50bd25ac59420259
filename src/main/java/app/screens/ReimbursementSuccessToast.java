package app.screens;

import android.widget.Toast;

import ro.velrera.signalcareassistant.R;

/**
 * Shows the success message with the reimbursement id that the refresh callback stored before
 * posting this.
 */
class ReimbursementSuccessToast implements Runnable {
    final ReimbursementsRefreshCallback parent;

    ReimbursementSuccessToast(ReimbursementsRefreshCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(parent.parent.fragment.getContext(),
                String.format(parent.parent.fragment.getString(R.string.new_reimbursement_success), parent.parent.fragment.reimbursementId),
                Toast.LENGTH_SHORT).show();
    }
}
