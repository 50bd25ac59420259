/*
 * Shows the shared progress dialog with the loading title and the registration message; as a
 * Runnable it can be posted to the UI thread.
 */
package ro.velrera.signalcareassistant.activities;

import android.app.Activity;

import app.menu.AppUtils;

import ro.velrera.signalcareassistant.R;

class AgreementProgressRunnable implements Runnable {
    final PersonalDataAgreement agreement;
    final Activity activity;

    AgreementProgressRunnable(PersonalDataAgreement agreement, Activity activity){
        this.agreement = agreement;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The texts come from the agreement, while the dialog is bound to activity.
        AppUtils.INSTANCE.showProgressDialog(activity,
                agreement.getString(R.string.loading),
                agreement.getString(R.string.executing_register));
    }
}
