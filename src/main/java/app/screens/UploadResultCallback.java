package app.screens;

import android.app.Activity;
import android.util.Log;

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
 * Handles a document upload response, whatever its status: success toast, dialog dismissal, then
 * the reimbursements list.
 */
class UploadResultCallback implements g_2 {

    final ReimbursementFragment owner;


    UploadResultCallback(ReimbursementFragment f) {
        this.owner = f;
    }

    @Override
    public void a(f_2 call, J response) throws A, EOFException, InterruptedIOException, ProtocolException {
        String body = response.a().o();
        Log.w("Upl resp", body);
        Activity activity = (Home) this.owner.getActivity();
        // When the fragment is detached every step is skipped, including dismissing the progress
        // dialog and navigating.
        if (activity != null) {
            activity.runOnUiThread(new SuccessToastRunnable(this));
            AppUtils.INSTANCE.dismissProgressDialog();
            ReimbursementsFragment fragment = new ReimbursementsFragment();
            AppUtils.INSTANCE.replaceFragment((Home) this.owner.getActivity(), fragment);
        }

    }

    @Override
    public void a(f_2 call, IOException exception) {
        exception.printStackTrace();
    }
}
