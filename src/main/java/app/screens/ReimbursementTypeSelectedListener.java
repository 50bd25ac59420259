package app.screens;

import android.view.View;
import android.widget.AdapterView;

class ReimbursementTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final ReimbursementFragment fragment;

    ReimbursementTypeSelectedListener(ReimbursementFragment fragment) { this.fragment = fragment; }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions with no entry, or whose entry has a null getSubject(), are ignored; otherwise the id is
        // stored and atTop is cleared.
        if (this.fragment.typeById.get(position) != null && this.fragment.typeById.get(position).getSubject() != null) {
            this.fragment.savedTypeId = this.fragment.typeById.get(position).getMessageId();
            this.fragment.atTop = false;
            System.out.println("Reimbursement type isUntouched = false");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) { }
}
