/*
 * Turns one server result code from the personal-data agreement flow into feedback for the user.
 * Every branch dismisses the shared progress dialog, and most show a toast. In "external" mode
 * some codes also send the user back to Login and close the agreement screen. The message string
 * is shown as is only for codes with no branch of their own.
 */
package ro.velrera.signalcareassistant.activities;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.menu.AppUtils;

import ro.velrera.signalcareassistant.R;

/**
 * Carries one result as final fields so it can be queued as a Runnable; run() only reads them.
 */
class AgreementResultRunnable implements Runnable {
    final PersonalDataAgreement agreement;
    final String message;
    final int code;
    final String mode;
    final Activity activity;

    AgreementResultRunnable(PersonalDataAgreement agreement, String message, int code, String mode, Activity activity){
        this.agreement = agreement;
        this.message = message;
        this.code = code;
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.i("message", message == null ? "null" : message);
        // Each case, default included, dismisses the progress dialog first, so the dialog never
        // stays up once a result is handled.
        switch(code) {
            case 116: // Email neconfirmat de user
                AppUtils.INSTANCE.dismissProgressDialog();
                Toast.makeText(activity, agreement.getString(R.string.please_confirm_email), Toast.LENGTH_LONG).show();
                // mode must be non-null on this path; the comparison ignores case, so "External"
                // also matches.
                if (mode.equalsIgnoreCase("external")) {
                    Intent intentLogin = new Intent(activity, Login.class);
                    agreement.startActivity(intentLogin);
                    agreement.finish();
                }
                break;
            case 105: // exista deja un user cu cnpul respectiv
                AppUtils.INSTANCE.dismissProgressDialog();
                Toast.makeText(activity, agreement.getString(R.string.cnp_already_exists), Toast.LENGTH_LONG).show();
                break;
            case 200: // Userul a refuzat Termenii si conditiile
                AppUtils.INSTANCE.dismissProgressDialog();
                Toast.makeText(activity, agreement.getString(R.string.user_denied_agreement), Toast.LENGTH_LONG).show();
                if (mode.equalsIgnoreCase("external")) {
                    Intent loginIntent = new Intent(activity, Login.class);
                    agreement.startActivity(loginIntent);
                    agreement.finish();
                }
                break;
            case 102: // userul era deja inregistrat
                AppUtils.INSTANCE.dismissProgressDialog();
                Toast.makeText(activity, agreement.getString(R.string.already_registered), Toast.LENGTH_LONG).show();
                break;
            case 103: // cnp invalid
                AppUtils.INSTANCE.dismissProgressDialog();
                Toast.makeText(activity, agreement.getString(R.string.invalid_cnp), Toast.LENGTH_LONG).show();
                break;
            // Code 99 shows no toast: in external mode it only returns to Login, otherwise it just
            // dismisses the dialog.
            case 99:
                AppUtils.INSTANCE.dismissProgressDialog();
                if (mode.equalsIgnoreCase("external")) {
                    Intent loginIntent = new Intent(activity, Login.class);
                    agreement.startActivity(loginIntent);
                    agreement.finish();
                }
                break;
            default:
                AppUtils.INSTANCE.dismissProgressDialog();
                // Any code without its own case ends here, e.g. 500, and the server's message text
                // itself becomes the toast.
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
