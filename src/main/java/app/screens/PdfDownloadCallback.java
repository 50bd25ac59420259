package app.screens;

import d.J;
import d.f_2;
import d.g_2;

import app.menu.AppUtils;

import java.io.IOException;
import java.io.InputStream;

class PdfDownloadCallback implements g_2 {
    final DocumentDetailFragment pdfFragment;

    PdfDownloadCallback(DocumentDetailFragment pdfFragment) { this.pdfFragment = pdfFragment; }

    @Override
    public void a(f_2 call, J response) {
        // The body stream is copied to a temp file first, so the viewer loads from disk and not
        // from the network stream.
        InputStream inputStream = response.a().a();
        this.pdfFragment.documentFile = this.pdfFragment.copyToTempFile(inputStream);
        this.pdfFragment.loadPdf(this.pdfFragment.documentFile);
    }

    @Override
    public void a(f_2 call, IOException e) {
        // A failure is only logged, and no viewer state changes.
        e.printStackTrace();
        AppUtils.INSTANCE.logApiException(call, e);
    }
}
