/*
 * Shows a document stored as Base64 text on the listener's bill. The text is decoded once and
 * sniffed for a MIME type, falling back to a guess from the document name and then to PDF. Names
 * ending in pdf go to the fragment's showPdf through a UI-thread runnable after a storage
 * permission request; other documents load into a WebView inside a borderless dialog. An exception
 * while preparing the content shows a scaled placeholder image in the same dialog instead.
 */
package app.screens;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.menu.AppUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import ro.velrera.signalcareassistant.R;

class DocumentViewerRunnable  implements Runnable   {

    final DownloadClickListener source;

    DocumentViewerRunnable(DownloadClickListener source) {
        this.source = source;
    }

    @Override
    public void run() {
        Dialog dialog = new Dialog(source.outer.getContext());
        // No title, and the transparent background leaves only the content
        // visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Set before any branch, so it applies to whichever content ends up shown.
        dialog.setOnDismissListener(new DismissListener(this));
        // This default is kept if sniffing throws before a value is assigned.
        String mimeType = "application/pdf";
        try {
            byte[] decodedString = Base64.decode(source.bill.getData64(), Base64.DEFAULT);
            // Buffering gives the stream mark and reset support, which guessContentTypeFromStream
            // needs to peek at the leading bytes and then rewind, so the same stream can later be
            // read from its start.
            InputStream inputStream = new BufferedInputStream(new ByteArrayInputStream(decodedString));
            try {
                mimeType = URLConnection.guessContentTypeFromStream(inputStream);
                if (mimeType == null) {
                    // Example: bytes with no recognised signature and a name such as scan.png
                    // resolve through the name to image/png.
                    mimeType = URLConnection.guessContentTypeFromName(source.bill.getDocumentName());
                }
                if (mimeType == null) {
                    mimeType = "application/pdf";
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The extension is the text after the last dot, compared case-sensitively: report.pdf
            // matches, while report.PDF or a name with no dot, whose only token is the whole name,
            // does not. A null name throws and reaches the outer catch.
            String[] tokens = source.bill.getDocumentName().split("\\.");
            Boolean isPdf = Boolean.valueOf(tokens[tokens.length - 1].equals("pdf"));
            if (isPdf) {
                source.outer.requestStoragePermission(1);
                // On this branch the dialog built above is never shown and the progress dialog is
                // not touched here.
                source.outer.getActivity().runOnUiThread(new PdfOpenRunnable(this, inputStream));

            } else {


                try {
                    Context context = source.outer.getContext();
                    dialog.setCanceledOnTouchOutside(true);
                    WebView wv = new WebView(context);



                    // The WebView decodes the Base64 itself, so the original text is passed rather
                    // than the decoded bytes, and mimeType tells it how to render them.
                    wv.loadData(source.bill.getData64(), mimeType, "base64");
                    wv.getSettings().setJavaScriptEnabled(true);
                    // Together with the next two settings this fits wide content to the screen
                    // width when it is first shown.
                    wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    wv.getSettings().setLoadWithOverviewMode(true);
                    wv.getSettings().setUseWideViewPort(true);
                    dialog.addContentView(wv, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    // The progress dialog is closed just before the viewer appears.
                    AppUtils.INSTANCE.dismissProgressDialog();
                    dialog.show();
                } catch (Exception e) {
                    AppUtils.INSTANCE.dismissProgressDialog();
                    Bitmap imageBitmap = BitmapFactory.decodeResource(source.outer.getContext().getResources(), R.drawable.pdf);
                    ImageView image = new ImageView(source.outer.getContext());
                    image.setImageBitmap(AppUtils.INSTANCE.scaleBitmap(imageBitmap, 1024));
                    dialog.addContentView(image, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    dialog.show();
                }
            }
        } catch (Exception e) {
            Bitmap imageBitmap = BitmapFactory.decodeResource(source.outer.getContext().getResources(), R.drawable.pdf);
            ImageView image = new ImageView(source.outer.getContext());
            image.setImageBitmap(AppUtils.INSTANCE.scaleBitmap(imageBitmap, 1024));
            dialog.addContentView(image, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            dialog.show();
        }
    }
}
