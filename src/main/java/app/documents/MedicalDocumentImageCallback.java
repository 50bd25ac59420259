/*
 * Completes a document download started by MedicalDocumentsAdapter. The response body is decoded
 * as a bitmap and re-encoded to base64, then saved through the document repository. Finally the
 * row's label is rebound so a tap opens the new data.
 */
package app.documents;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.menu.AppUtils;
import ro.velrera.signalcareassistant.model.ReimbursementDocument;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Stores a downloaded document as base64 and makes its label open it.
 */
class MedicalDocumentImageCallback implements Callback {

    final MedicalDocumentsAdapter adapter;
    final ReimbursementDocument document;
    final TextView textView;

    MedicalDocumentImageCallback(MedicalDocumentsAdapter adapter, ReimbursementDocument document, TextView textView) {
        super();
        this.adapter = adapter;
        this.document = document;
        this.textView = textView;
    }

    @Override
    public void onResponse(Call call, Response response) {
        InputStream content = response.body().byteStream();
        // The decode consumes the whole body before the response is closed. BitmapFactory returns
        // null when the bytes are not an image it can read.
        Bitmap bmp = BitmapFactory.decodeStream(new BufferedInputStream(content));
        response.close();

        // With a null document the body is still read, then dropped.
        if (document != null) {
            document.setData64(AppUtils.INSTANCE.encodeBitmapToBase64(bmp));
            adapter.documentRepository.updateDocument(document);
            adapter.bindOpenDocument(document.getDocumentName(), document.getData64(), textView);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        AppUtils.INSTANCE.logApiException(call, e);
    }
}
