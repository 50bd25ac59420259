package ro.velrera.signalcareassistant.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ro.velrera.signalcareassistant.R;

/**
 * Shows the insurance page of the "url" extra. A file input of the page opens a chooser through
 * FileChooserClient, and the chosen file (request 100) is handed back to the page.
 */
public class NewInsurance extends AppCompatActivity {
    ValueCallback<Uri[]> filePathCallbackLollipop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_insurance);
        WebView webView = (WebView) findViewById(R.id.insurance_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new FileChooserClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick hands null to the page, which ends its pending chooser.
        if (requestCode == 100 && filePathCallbackLollipop != null) {
            Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
            filePathCallbackLollipop.onReceiveValue(uri == null ? null : new Uri[]{uri});
            filePathCallbackLollipop = null;
        }
    }
}
