package app.screens;

import android.app.Activity;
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

import ro.velrera.signalcareassistant.activities.Home;

/**
 * After the cancel request returns, this tells the user, goes back to the appointments list and
 * closes the progress dialog.
 */
class CancelCallback implements g_2 {

    final NewAppointmentFragment fragment;

    CancelCallback(NewAppointmentFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void a(f_2 call, J response) throws A, EOFException, InterruptedIOException, ProtocolException {

        String fullResponse = response.a().o(); // response body as text
        AppUtils.INSTANCE.logApiResponse(call, fullResponse);

        final Activity activity = fragment.d();
        // The body is logged in any case; the toast is posted only while an activity is present.
        if (activity != null) {
            activity.runOnUiThread(() -> Toast.makeText(fragment.k(), "Anulare programare", Toast.LENGTH_SHORT).show());
        }
        AppointmentsFragment fr = new AppointmentsFragment();
        AppUtils.INSTANCE.replaceFragment((Home)fragment.d(), fr);
        AppUtils.INSTANCE.dismissProgressDialog();
    }

    @Override
    public void a(f_2 call, IOException e) {

        e.printStackTrace();
        // The dialog is closed on failure as well, so the screen is not left waiting.
        AppUtils.INSTANCE.dismissProgressDialog();
        AppUtils.INSTANCE.logApiException(call, e);
    }
}
