/*
 * Connects a web page's file input in the NewInsurance WebView to the system file picker. The
 * pending callback is stored on the NewInsurance activity, where the picker's result can later be
 * delivered.
 */
package ro.velrera.signalcareassistant.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

class FileChooserClient extends WebChromeClient {
    final NewInsurance insurance;

    FileChooserClient(NewInsurance insurance){
        this.insurance = insurance;
    }

    @Override
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Only one chooser may be pending, so an earlier callback is answered with null first,
        // which cancels that request in the WebView.
        if (insurance.filePathCallbackLollipop != null) {
            insurance.filePathCallbackLollipop.onReceiveValue(null);
            insurance.filePathCallbackLollipop = null;
        }
        insurance.filePathCallbackLollipop = filePathCallback;
        Intent intent = fileChooserParams.createIntent();
        try {
            // The picker's result returns to NewInsurance under request code 100.
            insurance.startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException e) {
            // Clearing the field and returning false tells the WebView that no chooser opened.
            insurance.filePathCallbackLollipop = null;
            Toast.makeText(insurance.getApplicationContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
}
