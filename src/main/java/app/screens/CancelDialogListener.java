/*
 * Dialog button handler that cancels the dialog it was clicked in; it holds the
 * NewAppointmentFragment it was created for.
 */
package app.screens;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final NewAppointmentFragment screen;
    CancelDialogListener(NewAppointmentFragment screen) { this.screen = screen; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
