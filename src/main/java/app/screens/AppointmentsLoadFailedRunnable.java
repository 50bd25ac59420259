/*
 * Runs on the UI thread when parsing an appointments response throws: it removes the show-more
 * footer, closes the progress dialog and shows a long could-not-retrieve toast.
 */
package app.screens;

import app.menu.AppUtils;

import ro.velrera.signalcareassistant.R;

class AppointmentsLoadFailedRunnable implements Runnable {

    final AppointmentsResponseCallback parent;

    AppointmentsLoadFailedRunnable(AppointmentsResponseCallback appointmentsResponseCallback) {
        parent = appointmentsResponseCallback;
    }

    @Override
    public void run() {
        parent.appointmentsFragment.listView.removeFooterView(parent.footerView);
        AppUtils.INSTANCE.dismissProgressDialog();
        AppUtils.INSTANCE.showLongToast(parent.appointmentsFragment.getContext(), parent.appointmentsFragment.getString(R.string.could_not_retrieve_appointments));
    }
}
