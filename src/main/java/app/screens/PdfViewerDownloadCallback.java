/*
 * Receives the downloaded document for PdfViewerFragment. It copies the body to the fragment's
 * temp file, stores that file in pdfFile and opens it in the viewer. Failures are only logged.
 */
package app.screens;


import app.menu.AppUtils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class PdfViewerDownloadCallback implements Callback {

    final PdfViewerFragment owner;

    PdfViewerDownloadCallback(PdfViewerFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onResponse(Call call, Response response) {

        // A detached fragment has no activity, cache directory or UI thread to use, so the reply
        // is dropped.
        if (owner.getActivity() == null) return;
        InputStream bs = response.body().byteStream();
        owner.pdfFile = owner.saveToTempFile(bs);
        // The viewer is a view, so it is set up on the UI thread.
        owner.getActivity().runOnUiThread(() -> owner.loadPdf(owner.pdfFile));
    }

    @Override
    public void onFailure(Call call, IOException e) {

        e.printStackTrace();
        AppUtils.INSTANCE.logApiException(call, e);
    }
}
