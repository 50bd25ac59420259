package app.documents;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.menu.AppUtils;
import ro.velrera.signalcareassistant.model.ReimbursementDocument;

/**
 * Handles a document download: decodes the body to a bitmap, stores it on the document as base64,
 * caches it and binds the row's open click.
 */
class DocumentImageCallback implements d.g_2 {

	final ProofOfPaymentAdapter outer;
	final ReimbursementDocument document;
	final TextView v;

	DocumentImageCallback(ProofOfPaymentAdapter adapter,
			ReimbursementDocument doc, TextView view) {
		this.outer = adapter;
		this.document = doc;
		this.v = view;
	}

	@Override
	public void a(d.f_2 call, IOException e) {
		// A failure is only logged; the document and the cache stay unchanged.
		e.printStackTrace();
		AppUtils.INSTANCE.logApiException(call, e);
	}

	@Override
	public void a(d.f_2 call, d.J response) {
		InputStream ips = response.a().a();
		final Bitmap bitmap = BitmapFactory.decodeStream(new BufferedInputStream(ips));
		response.close();
		// With no document the decoded bitmap is discarded. The data is set before caching and
		// binding, so both see it.
		if (this.document != null) {
			this.document.setData64(AppUtils.INSTANCE.encodeBitmapToBase64(bitmap));
			this.outer.documentCache.updateDocument(this.document);
			this.outer.bindOpenClick(this.document.getDocumentName(), this.document.getData64(), this.v);
		}
	}

}
