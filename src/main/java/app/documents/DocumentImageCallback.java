/*
 * Handles the download of one proof-of-payment document. The bytes are decoded into a Bitmap,
 * which is stored as Base64 on the document and saved to the local document cache. The row's text
 * view is then bound so that a tap opens the viewer with that data.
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

class DocumentImageCallback implements Callback {

	final ProofOfPaymentAdapter adapter;
	final ReimbursementDocument document;
	final TextView textView;

	DocumentImageCallback(ProofOfPaymentAdapter adapter,
			ReimbursementDocument doc, TextView view) {
		this.adapter = adapter;
		this.document = doc;
		this.textView = view;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		e.printStackTrace();
		AppUtils.INSTANCE.logApiException(call, e);
	}

	@Override
	public void onResponse(Call call, Response response) {
		InputStream ips = response.body().byteStream();
		// BitmapFactory returns null when the bytes are not a decodable image.
		final Bitmap bitmap = BitmapFactory.decodeStream(new BufferedInputStream(ips));
		// Decoding has consumed the stream by this point, so closing the response afterwards
		// releases the connection without losing data.
		response.close();
		if (this.document != null) {
			this.document.setData64(AppUtils.INSTANCE.encodeBitmapToBase64(bitmap));
			this.adapter.documentCache.updateDocument(this.document);
			// The click is bound only after the data is set, so a tap before the download finishes
			// does nothing.
			this.adapter.bindOpenClick(this.document.getDocumentName(), this.document.getData64(), this.textView);
		}
	}

}
