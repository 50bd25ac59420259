/*
 * Handles the clinic list response for the appointment form. A 200 body is parsed by the
 * fragment's parseClinics and handed to ListRefreshRunnable on a new thread, which stores the
 * entries through MapsInfoDbHelper and refreshes the adapters.
 */
package app.screens;


import app.database.MapsInfoDbHelper;
import app.menu.AppUtils;

import java.io.IOException;
import java.util.List;

import ro.velrera.signalcareassistant.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ListResponseCallback implements Callback {

    final NewAppointmentFragment owner;

    final MapsInfoDbHelper listener;


    ListResponseCallback(NewAppointmentFragment f, MapsInfoDbHelper l) {
        this.owner = f;
        this.listener = l;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String body = response.body().string();
            if (response.code() == 200) {
                List clinics = this.owner.parseClinics(body);
                (new Thread(new ListRefreshRunnable(this, clinics))).start();
            } else if (this.owner.getActivity() != null) {
                // Any other status leaves the store as it is and tells the user.
                this.owner.getActivity().runOnUiThread(() -> {
                    AppUtils.INSTANCE.dismissProgressDialog();
                    AppUtils.INSTANCE.showShortToast(this.owner.getContext(), this.owner.getString(R.string.error_occurred));
                });
            }
        } catch (IOException e) {
            // Only a failed body read is caught here; no other exception is handled in this
            // method.
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Network failures are only logged, and the progress dialog is not dismissed here.
        e.printStackTrace();
    }
}
