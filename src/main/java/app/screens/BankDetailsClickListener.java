/*
 * When its view is tapped, opens ReimbursementFragment's add-file dialog with the arguments 33 and
 * 13.
 */
package app.screens;

import android.view.View;

class BankDetailsClickListener implements View.OnClickListener {
    final ReimbursementFragment owner;


    BankDetailsClickListener(ReimbursementFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showAddFileDialog(33, 13);
    }
}
