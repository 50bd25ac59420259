/*
 * Handles the reply to a reimbursement delete request. Any response, whatever its status code, is
 * logged, confirmed with a toast on the UI thread and followed by a switch to a new HomeFragment.
 * A failed call is only logged.
 */
package app.screens;

import android.widget.Toast;


import app.menu.AppUtils;

import java.io.IOException;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.activities.Home;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class DeleteReimbursementCallback implements Callback {
    final DeleteReimbursementClickListener owner;

    DeleteReimbursementCallback(DeleteReimbursementClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() consumes the body, so this text is the only copy available to log.
        String text = response.body().string();
        AppUtils.INSTANCE.logApiResponse(call, text);

        // The toast goes through runOnUiThread and is skipped when getActivity() returns null. The dashboard
        // replacement still runs either way.
        if (this.owner.fragment.getActivity() != null) {
            this.owner.fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(owner.fragment.getContext(), owner.fragment.getString(R.string.reimbursement_deleted), Toast.LENGTH_SHORT).show();
                }
            });
        }

        HomeFragment dashboardFragment = new HomeFragment();
        // Runs right after the toast is posted; the cast requires the host activity to be a Home.
        AppUtils.INSTANCE.replaceFragment((Home) this.owner.fragment.getActivity(), dashboardFragment);
    }

    @Override
    public void onFailure(Call call, IOException ioe) {
        ioe.printStackTrace();
        // A failed call leaves the current screen in place.
        AppUtils.INSTANCE.logApiException(call, ioe);
    }
}
