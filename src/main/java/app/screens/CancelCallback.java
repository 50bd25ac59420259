/*
 * Handles the reply to an appointment cancellation request made from NewAppointmentFragment.
 * Whatever the body says, the call is logged and a fixed toast is shown if the fragment still has
 * an activity. The screen then switches to AppointmentsFragment and the progress dialog is closed.
 * A network failure only closes the dialog and logs the error.
 */
package app.screens;

import android.app.Activity;
import android.widget.Toast;


import app.menu.AppUtils;

import java.io.IOException;

import ro.velrera.signalcareassistant.activities.Home;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class CancelCallback implements Callback {

    final NewAppointmentFragment fragment;

    CancelCallback(NewAppointmentFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        String fullResponse = response.body().string(); // response body as text
        AppUtils.INSTANCE.logApiResponse(call, fullResponse);

        final Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> Toast.makeText(fragment.getContext(), "Anulare programare", Toast.LENGTH_SHORT).show());
        }
        AppointmentsFragment fr = new AppointmentsFragment();
        AppUtils.INSTANCE.replaceFragment((Home)fragment.getActivity(), fr);
        AppUtils.INSTANCE.dismissProgressDialog();
    }

    @Override
    public void onFailure(Call call, IOException e) {

        e.printStackTrace();
        AppUtils.INSTANCE.dismissProgressDialog();
        AppUtils.INSTANCE.logApiException(call, e);
    }
}
