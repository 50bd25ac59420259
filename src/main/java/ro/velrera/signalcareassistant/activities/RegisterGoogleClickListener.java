/*
 * On click, shows a no-connection alert when no network is available. Otherwise it calls
 * Register.startGoogleSignIn, so Google sign-in starts only when a connection is present.
 */
package ro.velrera.signalcareassistant.activities;

import android.view.View;

import app.menu.AppUtils;
import ro.velrera.signalcareassistant.R;

class RegisterGoogleClickListener implements View.OnClickListener {
    final Register register;

    RegisterGoogleClickListener(Register register) {
        this.register = register;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(register)) {
            AppUtils.INSTANCE.showAlertDialog(register, register.getString(R.string.no_connection), register.getString(R.string.no_connection_detail));
        } else {
            register.startGoogleSignIn();
        }
    }
}
