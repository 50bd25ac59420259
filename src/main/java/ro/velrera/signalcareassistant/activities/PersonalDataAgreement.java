/*
 * Shows the consent page and posts the registration once the page answers. The "config" extra is a
 * JSON object holding the form fields and the page URL, and AgreementWebViewClient receives it
 * together with the mode. register and registerExternal each show progress on the UI thread and
 * post the whole config to their endpoint. showResult is the way an answer code returns to the UI
 * thread.
 */
package ro.velrera.signalcareassistant.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import app.menu.ApiRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.HttpMethod;

/**
 * Shows the personal data agreement page (the config's "url"); the page's answer (AgreementWebViewClient)
 * sends the registration in the extra "mode" ("native" or "external") with the extra "config" as body.
 */
public class PersonalDataAgreement extends AppCompatActivity {
    /**
     * Put into the config as "url" by RegisterEmailPass and RegisterExternal.
     */
    static final String AGREEMENT_URL = "https://www.insurer.example/acord-date-personale";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data_agreement);
        try {
            // Malformed config JSON is only logged, and then no page is loaded.
            JSONObject config = new JSONObject(getIntent().getStringExtra("config"));
            WebView webView = (WebView) findViewById(R.id.agreement_web_view);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new AgreementWebViewClient(this, config, getIntent().getStringExtra("mode"), this));
            webView.loadUrl(config.getString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void register(Activity activity, JSONObject config) {
        activity.runOnUiThread(new AgreementProgressRunnable(this, activity));
        // The whole config, including its "url" key, becomes the request body.
        new ApiRequestTask(activity, new NativeAgreementHandler(this, activity), null, config.toString(), null, HttpMethod.POST)
                .execute("https://mobileapi.insurer.example/api/account/Register");
    }

    public void registerExternal(Activity activity, JSONObject config) {
        activity.runOnUiThread(new AgreementProgressRunnable(this, activity));
        // Unlike the native path, the external handler is also given the config.
        new ApiRequestTask(activity, new ExternalAgreementHandler(this, activity, config), null, config.toString(), null, HttpMethod.POST)
                .execute("https://mobileapi.insurer.example/api/account/RegisterExternal");
    }

    /** Called off the UI thread with the answer code of a registration. */
    public void showResult(Activity activity, int code, String message, String mode) {
        activity.runOnUiThread(new AgreementResultRunnable(this, message, code, mode, activity));
    }
}
