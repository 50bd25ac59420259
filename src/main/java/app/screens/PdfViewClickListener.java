/*
 * Shows a base64-encoded attachment when its view is clicked. The text is decoded and its content
 * type is guessed from the leading bytes. Depending on that type, the content is shown in a
 * WebView inside a borderless, untitled dialog, or storage permission is requested and a
 * StreamReaderRunnable reads the bytes on a new thread.
 */
package app.screens;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;

/**
 * Helper class for passing along info and attach correct listener; used with onClickListener (attach to open PDF)
 */
class PdfViewClickListener implements View.OnClickListener {
    final ReimbursementFragment fragment;
    /**
     * Raw base64 text, decoded afresh on each click.
     */
    final String base64;

    PdfViewClickListener(ReimbursementFragment fragment, String base64) { this.fragment = fragment; this.base64 = base64; }

    @Override
    public void onClick(View v) {
        // Custom Android Dialog : Open Popup
        final Dialog dialog = new Dialog(fragment.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setOnDismissListener(new PopupDismissListener(this));
        //read file type
        byte[] fileData = Base64.decode(base64, Base64.DEFAULT);
        String mimeType = null;
        // Buffering adds the mark/reset support the type guess needs; guessContentTypeFromStream
        // returns null on a stream without it.
        BufferedInputStream is = new BufferedInputStream(new ByteArrayInputStream(fileData));
        try {
            mimeType = URLConnection.guessContentTypeFromStream(is);
            // Unrecognised bytes and a read error both fall back to the PDF type.
            if (mimeType == null)
                mimeType = "application/pdf";
        } catch (IOException ioException) {
            ioException.printStackTrace();
            mimeType = "application/pdf";
        }

        if (mimeType != null && mimeType != "application/pdf") {
            Context context = fragment.getContext();
            // Only the WebView dialog closes on a touch outside it.
            dialog.setCanceledOnTouchOutside(true);
            WebView webView = new WebView(context);
            // The WebView gets the base64 text itself with the guessed type, not the decoded
            // bytes.
            webView.loadData(base64, mimeType, "base64");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            dialog.addContentView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
            dialog.show();
        } else {
            // The permission request is asynchronous; the PDF is read whether or not it is granted.
            fragment.requestStoragePermission(1);
            // The guess reset the stream to its start, so the reader receives every byte.
            new Thread(new StreamReaderRunnable(this, is)).start();
        }
    }
}
