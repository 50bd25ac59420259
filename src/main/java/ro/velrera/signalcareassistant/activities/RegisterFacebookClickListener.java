/*
 * On click, shows a no-connection alert when no network is available. Otherwise it performs a
 * click on Register's facebookLoginButton, so the Facebook flow starts only when a connection is
 * present.
 */
package ro.velrera.signalcareassistant.activities;

import android.view.View;

import app.menu.AppUtils;
import ro.velrera.signalcareassistant.R;

class RegisterFacebookClickListener implements View.OnClickListener {
    final Register register;

    RegisterFacebookClickListener(Register register) {
        this.register = register;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(register)) {
            AppUtils.INSTANCE.showAlertDialog(register, register.getString(R.string.no_connection), register.getString(R.string.no_connection_detail));
        } else {
            register.facebookLoginButton.performClick();
        }
    }
}
