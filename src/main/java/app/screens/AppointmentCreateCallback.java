/*
 * Handles the reply to an appointment creation request, then starts the upload of its images. The
 * reply's issue number is stored on the fragment. Up to count encoded images are then taken from
 * the fragment's three image slots and named from that number and a position index. When there are
 * images, a PUT request with the member card, the issue number, the names and the Base64 data is
 * sent with AttachmentUploadCallback, which finishes the flow. With no images, the success toast
 * and the switch to AppointmentsFragment happen here. Both failure paths reset the fragment's
 * submitting flag, so sending can be tried again.
 */
package app.screens;

import android.widget.Toast;


import app.database.UserDatabaseHelper;
import app.menu.AppUtils;
import app.menu.JsonRequestTask;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.activities.Home;
import ro.velrera.signalcareassistant.model.HttpMethod;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class AppointmentCreateCallback implements Callback {

    final NewAppointmentFragment owner;
    /**
     * Number of attached images. The branches below fill at most three positions, and 0 skips the
     * upload entirely.
     */
    final int count;
    final UserDatabaseHelper tokenStore;

    AppointmentCreateCallback(NewAppointmentFragment owner, int count, UserDatabaseHelper tokenStore) {

        this.owner = owner;
        this.count = count;
        this.tokenStore = tokenStore;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        String fullResponse = response.body().string(); // response body as text
        System.out.println("FULL RESPONSE NEW APP\n" + fullResponse);
        // Parallel arrays: entry i of formattedFiles is the Base64 data whose file name is entry i
        // of namesArray.
        JSONArray formattedFiles = new JSONArray();
        JSONArray namesArray = new JSONArray();
        JSONObject jsonobj;

        try {

            jsonobj = new JSONObject(fullResponse);
            // This must be set before any image is named, because the names include it; a reply
            // without it is a failure.
            owner.issueNumber = jsonobj.getInt("issueNumber");

            // Filled slots are taken in the order 1, 2, 3, so each position index (0, 1, 2) goes
            // to the next filled slot. Example: with count 2 and only slots 2 and 3 filled, image
            // 2 gets index 0 here and image 3 gets index 1 in the next block.
            if (count > 0) {

                if (count >= 1) {

                    if (owner.hasImage1) {

                        formattedFiles.put(owner.encodedImage1);
                        String fName = NewAppointmentFragment.buildAttachmentName(owner, owner.encodedImage1, owner.issueNumber, 0);
                        namesArray.put(fName);
                    }
                    else if (owner.hasImage2){

                        formattedFiles.put(owner.encodedImage2);
                        String fName = NewAppointmentFragment.buildAttachmentName(owner, owner.encodedImage2, owner.issueNumber, 0);
                        namesArray.put(fName);
                    }
                    else if(owner.hasImage3){

                        formattedFiles.put(owner.encodedImage3);
                        String fName = NewAppointmentFragment.buildAttachmentName(owner, owner.encodedImage3, owner.issueNumber, 0);
                        namesArray.put(fName);
                    }
                }

                // The second position is the later slot of the first matching pair, with the pairs
                // checked in the order 1-2, 1-3, 2-3.
                if (count >= 2) {

                    if (owner.hasImage1 && owner.hasImage2) {

                        formattedFiles.put(owner.encodedImage2);
                        String fName = NewAppointmentFragment.buildAttachmentName(owner, owner.encodedImage2, owner.issueNumber, 1);
                        namesArray.put(fName);
                    }
                    else if (owner.hasImage1 && owner.hasImage3) {

                        formattedFiles.put(owner.encodedImage3);
                        String fName = NewAppointmentFragment.buildAttachmentName(owner, owner.encodedImage3, owner.issueNumber, 1);
                        namesArray.put(fName);
                    }
                    else if (owner.hasImage2 && owner.hasImage3) {

                        formattedFiles.put(owner.encodedImage3);
                        String fName = NewAppointmentFragment.buildAttachmentName(owner, owner.encodedImage3, owner.issueNumber, 1);
                        namesArray.put(fName);
                    }
                }

                // Slot 3 is taken for the third position without checking its flag.
                if (count == 3) {

                    formattedFiles.put(owner.encodedImage3);
                    String fName = NewAppointmentFragment.buildAttachmentName(owner, owner.encodedImage3, owner.issueNumber, 2);
                    namesArray.put(fName);
                }
            }
        }
        catch (JSONException e) {

            e.printStackTrace();
            // Nothing was created: the error is shown and send can be tapped again.
            owner.submitting = false;
            owner.getActivity().runOnUiThread(() -> {
                AppUtils.INSTANCE.dismissProgressDialog();
                AppUtils.INSTANCE.showShortToast(owner.getContext(), owner.getString(R.string.error_occurred));
            });
            return;
        }

        // Skipped when issueNumber is -1 or when there are no images to send.
        if (owner.issueNumber != -1 && count > 0) {

            AttachmentUploadCallback uploadCallback = new AttachmentUploadCallback(this);

            // Request body: both arrays go in the same order, so each name lines up with its data.
            HashMap payload = new HashMap();
            payload.put("cardNumber", tokenStore.getActiveUser().getMbrCard());
            payload.put("issueNumber", String.valueOf(owner.issueNumber));
            payload.put("fileName", namesArray);
            payload.put("base64Converted", formattedFiles);

            HashMap headers = new HashMap();
            headers.put("Authorization", "Bearer " + tokenStore.getActiveUser().getToken());
            // The creation dialog is closed before the upload starts, and a new dialog with the
            // uploading message is shown on the UI thread after the request is started.
            AppUtils.INSTANCE.dismissProgressDialog();
            // The reply goes to AttachmentUploadCallback, which reaches issueNumber and the
            // fragment through this object.
            JsonRequestTask createAppointmentTask = new JsonRequestTask(owner.getActivity(), uploadCallback, payload, headers, HttpMethod.PUT);
            String url = "https://mobileapi.insurer.example/api/appointment";
            createAppointmentTask.execute(url);
            owner.getActivity().runOnUiThread(() -> AppUtils.INSTANCE.showProgressDialog(owner.getContext(), owner.getString(R.string.loading), owner.getString(R.string.uploading_documents)));
        }

        // With no images, the success toast and the screen change happen here instead of in
        // AttachmentUploadCallback.
        if (count == 0) {

            owner.getActivity().runOnUiThread(() -> Toast.makeText(owner.getContext(), String.format(owner.getString(R.string.new_appointment_success), owner.issueNumber), Toast.LENGTH_SHORT).show());

            AppointmentsFragment fr = new AppointmentsFragment();
            AppUtils.INSTANCE.replaceFragment((Home)owner.getActivity(), fr);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {

        e.printStackTrace();
        owner.submitting = false;
        owner.getActivity().runOnUiThread(() -> Toast.makeText(owner.getContext(), owner.getString(R.string.error_occurred), Toast.LENGTH_SHORT).show());
    }
}
