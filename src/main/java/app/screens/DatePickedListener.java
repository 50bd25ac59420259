/*
 * Receives the date chosen in the reimbursement form's picker and writes its string form into the
 * fragment's dateView, which it reaches through DatePickerClickListener.
 */
package app.screens;

import app.menu.AppUtils;

import ro.velrera.signalcareassistant.model.ResultCallback;

class DatePickedListener implements ResultCallback {

    final DatePickerClickListener owner;


    DatePickedListener(DatePickerClickListener f) {
        this.owner = f;
    }

    @Override
    public void onResult(Object obj) {
        AppUtils.INSTANCE.isNullOrEmpty(obj.toString());
        this.owner.owner.dateView.setText(obj.toString());
    }
}
