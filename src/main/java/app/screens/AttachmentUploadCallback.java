/*
 * Handles the reply to the attachment upload started by AppointmentCreateCallback, and reaches the
 * fragment through that callback's owner. Every reply body is logged with its call. A body of
 * exactly true shows the success toast with the issue number and switches the screen to
 * AppointmentsFragment.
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

class AttachmentUploadCallback implements Callback {

    final AppointmentCreateCallback owner;

    AttachmentUploadCallback(AppointmentCreateCallback owner) {

        this.owner = owner;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        String fullResponse = response.body().string(); // response body as text
        AppUtils.INSTANCE.logApiCall(owner.owner.getActivity(), call, fullResponse);
        // The comparison ignores case, so TRUE also succeeds. Any other text leaves the user on
        // the form with no message.
        if (fullResponse.equalsIgnoreCase("true")) {
            owner.owner.getActivity().runOnUiThread(() -> Toast.makeText(owner.owner.getContext(), String.format(owner.owner.getString(R.string.new_appointment_success), owner.owner.issueNumber), Toast.LENGTH_SHORT).show());

            AppointmentsFragment fr = new AppointmentsFragment();
            AppUtils.INSTANCE.replaceFragment((Home)owner.owner.getActivity(), fr);
        }
        response.close();
    }

    @Override
    public void onFailure(Call call, IOException e) {

        e.printStackTrace();
        AppUtils.INSTANCE.logApiException(call, e);
        owner.owner.getActivity().runOnUiThread(() -> Toast.makeText(owner.owner.getContext(), owner.owner.getString(R.string.error_occurred), Toast.LENGTH_SHORT).show());
    }
}
