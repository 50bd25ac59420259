/*
 * When its view is tapped, opens ReimbursementFragment's add-file dialog with the arguments 35 and
 * 15.
 */
package app.screens;

import android.view.View;

class ProofOfPaymentClickListener implements View.OnClickListener {
    final ReimbursementFragment owner;


    ProofOfPaymentClickListener(ReimbursementFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showAddFileDialog(35, 15);
    }
}
