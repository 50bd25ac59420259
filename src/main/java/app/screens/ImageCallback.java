/*
 * Receives the HTTP response for a reimbursement document, Base64-encodes its body, stores that
 * text on the document and saves the document through the fragment's reimbursementStore. A failed
 * call only prints the stack trace and leaves the document unchanged.
 */
package app.screens;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;


import org.apache.commons.io.IOUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import ro.velrera.signalcareassistant.model.ImageItem;
import ro.velrera.signalcareassistant.model.ReimbursementDocument;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ImageCallback implements Callback {
    final ReimbursementDocument bill;
    final ReimbursementFragment outer;

    ImageCallback(ReimbursementFragment outer, ReimbursementDocument bill) {
        this.outer = outer;
        this.bill = bill;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream inputStream = response.body().byteStream();

        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

        // toByteArray reads the body to its end, and NO_WRAP produces a single Base64 line with no
        // line breaks.
        String encoded = Base64.encodeToString(IOUtils.toByteArray(inputStream), Base64.NO_WRAP);

        Bitmap imageBitmap = BitmapFactory.decodeStream(bufferedInputStream);
        response.close();
        List<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(imageBitmap, true));
        // The data is set before updateDocument so the saved copy includes it;
        // DownloadClickListener then finds non-null data and skips the download.
        bill.setData64(encoded);
        outer.reimbursementStore.updateDocument(bill);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }
}
