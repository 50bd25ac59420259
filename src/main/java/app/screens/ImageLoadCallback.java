package app.screens;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;


import org.apache.commons.io.IOUtils;

import app.menu.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.ImageItem;
import ro.velrera.signalcareassistant.model.ReimbursementDocument;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Downloads a document image, caches it as base64 on the bill and shows it in a dialog.
 */
class ImageLoadCallback implements Callback {
    final DownloadClickListener owner;

    ImageLoadCallback(DownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream inputStream = response.body().byteStream();
        byte[] responseBytes = IOUtils.toByteArray(inputStream);
        response.close();
        // NO_WRAP keeps the base64 text on one line, without newline characters.
        String  data =  Base64.encodeToString(responseBytes, Base64.NO_WRAP);
        // The body stream is fully consumed above, so the image is decoded from the bytes
        Bitmap bitmap = BitmapFactory.decodeByteArray(responseBytes, 0, responseBytes.length);
        List<ImageItem> images = new ArrayList();
        images.add(new ImageItem(bitmap, true));

        ReimbursementDocument bill = owner.bill;
        // The image is cached only when a bill is attached, but it is shown either way.
        if (bill != null) {
            bill.setData64(data);
            owner.outer.reimbursementStore.updateDocument(owner.bill);
        }



        // The dialog is built on the UI thread because it creates views; once the screen is left
        // there is none.
        Activity activity = owner.outer.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ImageDialogRunnable(this, bitmap));
    }

    /**
     * On failure the progress dialog is closed and a short error toast is shown, on the UI thread
     * while the screen is still shown.
     */
    @Override
    public void onFailure(Call call, IOException exception) {
        exception.printStackTrace();
        Activity activity = owner.outer.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            AppUtils.INSTANCE.dismissProgressDialog();
            AppUtils.INSTANCE.showShortToast(activity, activity.getString(R.string.error_occurred));
        });
    }
}
