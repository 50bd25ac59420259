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

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.activities.Home;

/**
 * Handles a document upload response: on success the toast, dialog dismissal, then the
 * reimbursements list; on an error status the dialog dismissal and an error toast.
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
        // dialog and navigating. A failed upload closes the dialog and tells the user instead.
        if (activity != null && response.m() / 100 != 2) {
            activity.runOnUiThread(() -> {
                AppUtils.INSTANCE.dismissProgressDialog();
                AppUtils.INSTANCE.showShortToast(activity, activity.getString(R.string.error_occurred));
            });
        } else if (activity != null) {
            activity.runOnUiThread(new SuccessToastRunnable(this));
            AppUtils.INSTANCE.dismissProgressDialog();
            ReimbursementsFragment fragment = new ReimbursementsFragment();
            activity.runOnUiThread(() -> AppUtils.INSTANCE.replaceFragment((Home) activity, fragment));
        }

    }

    @Override
    public void a(f_2 call, IOException exception) {
        exception.printStackTrace();
    }
}
