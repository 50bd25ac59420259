/*
 * Handles the PDF download. On success the response stream is copied to a temporary file, stored
 * on the fragment as documentFile and loaded for display; a failure is only logged.
 */
package app.screens;


import app.menu.AppUtils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class PdfDownloadCallback implements Callback {
    final DocumentDetailFragment pdfFragment;

    PdfDownloadCallback(DocumentDetailFragment pdfFragment) { this.pdfFragment = pdfFragment; }

    @Override
    public void onResponse(Call call, Response response) {
        InputStream inputStream = response.body().byteStream();
        // documentFile is set before loading, so the share menu action sees the new file.
        this.pdfFragment.documentFile = this.pdfFragment.copyToTempFile(inputStream);
        this.pdfFragment.loadPdf(this.pdfFragment.documentFile);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        AppUtils.INSTANCE.logApiException(call, e);
    }
}
