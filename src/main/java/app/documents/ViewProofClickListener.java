/*
 * Opens a proof-of-payment document when its row text is tapped. The Base64 data is decoded and
 * its content type is worked out. A non-PDF type is shown in a WebView inside a transparent,
 * untitled dialog. A PDF is handed to the adapter's shared PDF view after a storage permission
 * request.
 */
package app.documents;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

class ViewProofClickListener implements View.OnClickListener {

	final ProofOfPaymentAdapter adapter;
	final String base64Data;
	final String fileName;

	ViewProofClickListener(ProofOfPaymentAdapter adapter, String data, String name) {
		this.adapter = adapter;
		this.base64Data = data;
		this.fileName = name;
	}

	@Override
	public void onClick(View v) {

		// The dialog is set up here but shown only in the non-PDF branch.
		final Dialog dialog = new Dialog(this.adapter.getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		dialog.setOnDismissListener(new DismissListener(this));

		InputStream ips = null;
		byte[] byteArr = Base64.decode(this.base64Data, Base64.DEFAULT);
		// guessContentTypeFromStream reads the leading bytes and then resets the stream, so the
		// PDF branch still reads it from the start.
		ips = new BufferedInputStream(new ByteArrayInputStream(byteArr));
		// content type from the data itself, else from the file name, else pdf
		String contentType = null;
		try {
			contentType = URLConnection.guessContentTypeFromStream(ips);
			if ( contentType == null &&  this.fileName != null) {
				// Used only when the bytes give no answer; a name ending in ".jpg", for example,
				// gives "image/jpeg".
				contentType = URLConnection.guessContentTypeFromName(this.fileName);
			}
			if (contentType == null)
				contentType = "application/pdf";
		} catch (IOException e) {
			e.printStackTrace();
			contentType = "application/pdf";
		}
		
		// contentType always has a value by this point, so the choice rests only on whether it is
		// the PDF type.
		if (contentType != null && !contentType.equals("application/pdf")) {
			// show image, else pdf
			Context context = this.adapter.getContext();
			dialog.setCanceledOnTouchOutside(true);
			WebView webview = new WebView(context);
			
			// The original Base64 string is passed with the "base64" encoding, so the WebView
			// decodes it itself with the guessed type.
			webview.loadData(this.base64Data, contentType, "base64");
			webview.getSettings().setJavaScriptEnabled(true);
			webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webview.getSettings().setLoadWithOverviewMode(true);
			webview.getSettings().setUseWideViewPort(true);
			ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			dialog.addContentView(webview, params);
			dialog.show();

		} else {
			// show pdf
			this.adapter.requestStoragePermission(1);
			this.adapter.runOnUi(new ShowStreamRunnable(this, ips));

		}

	}

}
