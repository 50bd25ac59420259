/*
 * Opens a date picker dialog when its view is clicked, with a DatePickedListener as the callback
 * so that the chosen date lands in the reimbursement form's dateView.
 */
package app.screens;

import android.view.View;

import app.menu.DatePickerFragment;

class DatePickerClickListener implements View.OnClickListener {

    final ReimbursementFragment owner;


    DatePickerClickListener(ReimbursementFragment f) {
        this.owner = f;
    }

    @Override
    public void onClick(View view) {
        DatePickerFragment picker = new DatePickerFragment();
        picker.setCallback(new DatePickedListener(this));
        picker.show(this.owner.getActivity().getFragmentManager(), "datePicker");
    }
}
