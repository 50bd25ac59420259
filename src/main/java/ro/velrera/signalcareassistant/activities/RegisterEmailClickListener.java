/*
 * On click, opens the e-mail and password registration screen and finishes Register, so Back does
 * not return to the choice screen.
 */
package ro.velrera.signalcareassistant.activities;

import android.content.Intent;
import android.view.View;

class RegisterEmailClickListener implements View.OnClickListener {
    final Register register;

    RegisterEmailClickListener(Register register) {
        this.register = register;
    }

    @Override
    public void onClick(View v) {
        register.startActivity(new Intent(register, RegisterEmailPass.class));
        register.finish();
    }
}
