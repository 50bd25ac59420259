package app.screens;

import android.widget.Toast;

import d.J;
import d.a.e.A;
import d.f_2;
import d.g_2;

import app.menu.AppUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.activities.Home;

/**
 * Handles the reply to the attachment upload that AppointmentCreateCallback sends.
 */
class NewAppointmentCallback implements g_2 {

    final AppointmentCreateCallback owner;

    NewAppointmentCallback(AppointmentCreateCallback owner) {

        this.owner = owner;
    }

    @Override
    public void a(f_2 call, J response) throws A, EOFException, InterruptedIOException, ProtocolException {

        String fullResponse = response.a().o(); // response body as text
        AppUtils.INSTANCE.logApiCall(owner.owner.d(), call, fullResponse);
        // Only a body of "true", in any letter case, counts as success; any other body leaves the
        // screen as it is.
        if (fullResponse.equalsIgnoreCase("true")) {
            // The message shows the issue number taken from the earlier create reply.
            owner.owner.d().runOnUiThread(() -> Toast.makeText(owner.owner.k(), String.format(owner.owner.b(R.string.new_appointment_success), owner.owner.issueNumber), Toast.LENGTH_SHORT).show());

            AppointmentsFragment fr = new AppointmentsFragment();
            AppUtils.INSTANCE.replaceFragment((Home)owner.owner.d(), fr);
        }
        // The response is closed whether or not the upload succeeded.
        response.close();
    }

    @Override
    public void a(f_2 call, IOException e) {

        e.printStackTrace();
        AppUtils.INSTANCE.logApiException(call, e);
        // A failure shows a generic error toast on the UI thread.
        owner.owner.d().runOnUiThread(() -> Toast.makeText(owner.owner.k(), owner.owner.b(R.string.error_occurred), Toast.LENGTH_SHORT).show());
    }
}
