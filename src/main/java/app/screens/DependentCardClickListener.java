/*
 * When its view is tapped, opens ReimbursementFragment's add-file dialog with the arguments 32 and
 * 12.
 */
package app.screens;

import android.view.View;

class DependentCardClickListener implements View.OnClickListener {
    final ReimbursementFragment owner;


    DependentCardClickListener(ReimbursementFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showAddFileDialog(32, 12);
    }
}
