package app.screens;

import d.J;
import d.f_2;
import d.g_2;

import app.menu.AppUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Saves the downloaded document to the cache and shows it in the viewer.
 */
class PdfDownloadCallback2 implements g_2 {

    final PdfViewerFragment owner;

    PdfDownloadCallback2(PdfViewerFragment owner) {

        this.owner = owner;
    }

    @Override
    public void a(f_2 call, J response) {

        if (owner.d() == null) return;
        // pdfFile is kept so that the share menu can reach the same file later.
        InputStream bs = response.a().a();
        owner.pdfFile = owner.saveToTempFile(bs);
        // The viewer is a view, so it is set up on the UI thread.
        owner.d().runOnUiThread(() -> owner.loadPdf(owner.pdfFile));
    }

    @Override
    public void a(f_2 call, IOException e) {

        // Failures are only printed and logged.
        e.printStackTrace();
        AppUtils.INSTANCE.logApiException(call, e);
    }
}
