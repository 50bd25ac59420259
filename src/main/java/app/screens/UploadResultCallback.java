package app.screens;

import android.app.Activity;
import android.util.Log;


import app.menu.AppUtils;

import java.io.IOException;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.activities.Home;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Handles a document upload response: on success the toast, dialog dismissal, then the
 * reimbursements list; on an error status the dialog dismissal and an error toast.
 */
class UploadResultCallback implements Callback {

    final ReimbursementFragment owner;


    UploadResultCallback(ReimbursementFragment f) {
        this.owner = f;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        Log.w("Upl resp", body);
        Activity activity = (Home) this.owner.getActivity();
        // When the fragment is detached every step is skipped, including dismissing the progress
        // dialog and navigating. A failed upload closes the dialog and tells the user instead.
        if (activity != null && response.code() / 100 != 2) {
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
    public void onFailure(Call call, IOException exception) {
        exception.printStackTrace();
    }
}
