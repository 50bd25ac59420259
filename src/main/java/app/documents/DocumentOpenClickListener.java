/*
 * Opens a stored document when its label is tapped. The base64 text is decoded and its content
 * type is guessed. Anything other than PDF is shown in a WebView inside a borderless dialog, while
 * PDF goes to the adapter's PDF view through a runnable posted to the main thread. The decoded
 * stream is shared between the type check and the PDF view, so its read position matters.
 */
package app.documents;

import android.app.Dialog;
import android.content.Context;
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

/**
 * Opens a base64 document: PDFs in the PDF view, anything else in a WebView dialog.
 */
class DocumentOpenClickListener implements View.OnClickListener {

    final MedicalDocumentsAdapter adapter;
    final String base64Data;
    final String fileName;

    DocumentOpenClickListener(MedicalDocumentsAdapter adapter, String base64Data, String fileName) {
        super();
        this.adapter = adapter;
        this.base64Data = base64Data;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View v) {
        Dialog pdfDialog = new Dialog(adapter.getContext());
        String contentType = null;

        pdfDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pdfDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pdfDialog.setOnDismissListener(new DialogDismissListener(this));

        // Base64.decode throws IllegalArgumentException on malformed input, and nothing here
        // catches it.
        byte[] decodedBytes = Base64.decode(base64Data, Base64.DEFAULT);
        InputStream byteStream = new BufferedInputStream(new ByteArrayInputStream(decodedBytes));

        // Guess the type from the content, then from the file name, else assume PDF
        try {
            // The guess reads a few leading bytes and then resets the stream, so the PDF view
            // later gets the same stream from its start. Example: unrecognized bytes with fileName
            // "scan.jpg" get image/jpeg from the name and open in the WebView; with no usable name
            // the type falls back to PDF.
            contentType = URLConnection.guessContentTypeFromStream(byteStream);

            if (contentType == null && fileName != null) {
                contentType = URLConnection.guessContentTypeFromName(fileName);
            }

            if (contentType == null) {
                contentType = "application/pdf";
            }
        } catch (IOException e) {
            e.printStackTrace();

            contentType = "application/pdf";
        }

        if (contentType != null && !"application/pdf".equals(contentType)) {
            if (contentType != null || contentType != "application/pdf") {
                Context context = adapter.getContext();
                pdfDialog.setCanceledOnTouchOutside(true);

                WebView webView = new WebView(context);

                // The WebView gets the original base64 string, not the decoded bytes, with
                // "base64" given as the encoding.
                webView.loadData(base64Data, contentType, "base64");
                webView.getSettings().setJavaScriptEnabled(false);
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                pdfDialog.addContentView(webView,
                                         new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                             ViewGroup.LayoutParams.MATCH_PARENT));
                pdfDialog.show();
            }
        } else {
            // Request code 1 goes to the hosting activity's permission callback. The display is
            // posted right away and does not wait for that answer.
            adapter.requestStoragePermission(1);
            adapter.runOnMainThread(new StreamDisplayRunnable(this, byteStream));
        }
    }
}
