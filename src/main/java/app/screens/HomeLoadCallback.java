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
 * Handles the delete-reimbursement response: logs it, shows a toast and replaces the screen with
 * the dashboard.
 */
class HomeLoadCallback implements g_2 {
    final DeleteReimbursementClickListener owner;

    HomeLoadCallback(DeleteReimbursementClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(f_2 call, J response) throws A, EOFException, InterruptedIOException, ProtocolException {
        // The body is read once here and reused for logging.
        String text = response.a().o();
        AppUtils.INSTANCE.logApiResponse(call, text);

        // The toast goes through runOnUiThread and is skipped when d() returns null. The dashboard
        // replacement still runs either way.
        if (this.owner.fragment.d() != null) {
            this.owner.fragment.d().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(owner.fragment.k(), owner.fragment.b(R.string.reimbursement_deleted), Toast.LENGTH_SHORT).show();
                }
            });
        }

        HomeFragment dashboardFragment = new HomeFragment();
        AppUtils.INSTANCE.replaceFragment((Home) this.owner.fragment.d(), dashboardFragment);
    }

    @Override
    public void a(f_2 call, IOException ioe) {
        ioe.printStackTrace();
        AppUtils.INSTANCE.logApiException(call, ioe);
    }
}
