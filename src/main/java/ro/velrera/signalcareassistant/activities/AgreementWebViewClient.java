/*
 * Watches navigation inside the agreement WebView and reads the user's decision from the URL the
 * page redirects to. Every URL except the configured agreement page is inspected. One fixed site
 * address is handed to an external viewer. For any other URL the numeric "q" parameter chooses
 * between registering through PersonalDataAgreement, showing a refusal, or returning to Login, and
 * the registration variant follows the mode string.
 */
package ro.velrera.signalcareassistant.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;

class AgreementWebViewClient extends WebViewClient {
    final PersonalDataAgreement agreement;
    final JSONObject config;
    final String mode;
    final Activity activity;

    AgreementWebViewClient(PersonalDataAgreement agreement, JSONObject config, String mode, Activity activity){
        this.agreement = agreement;
        this.config = config;
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            // The configured start page loads untouched; if config has no "url" key, the
            // JSONException is logged and the page still loads.
            if (!url.equalsIgnoreCase(config.getString("url"))) {
                Uri tmpUri = Uri.parse(url);
                // This single address opens outside the app; stopLoading keeps the WebView from
                // following it, and the early return skips super.onPageStarted.
                if (url.equalsIgnoreCase("https://www.insurer.example/")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(tmpUri);
                    agreement.startActivity(intent);
                    view.stopLoading();
                    return;
                } else {
                    // the agreement page reports the user's choice in the "q" query parameter
                    String myVariable = tmpUri.getQueryParameter("q");
                    try {
                        // A missing or non-numeric q, e.g. "?q=abc", throws NumberFormatException,
                        // which is only logged, so the page loads on with no action taken.
                        int webResponse = Integer.parseInt(myVariable);
                        // 0 means accepted: "?q=0" with mode "native" calls register, with
                        // "external" calls registerExternal, and any other or null mode does
                        // nothing.
                        if (webResponse == 0) {
                            if (mode != null) {
                                if (mode.equalsIgnoreCase("native")) {
                                    agreement.register(activity, config);
                                } else if (mode.equalsIgnoreCase("external")) {
                                    agreement.registerExternal(activity, config);
                                }
                            }
                        } else if (webResponse == 200) {
                            Toast.makeText(activity, activity.getString(R.string.user_denied_agreement), Toast.LENGTH_SHORT).show();
                        } else if (webResponse == 1) {
                            // q=1 replaces the agreement screen with Login and finishes the
                            // hosting activity, so Back does not return to it.
                            Intent activityChangeIntent = new Intent(agreement, Login.class);
                            activity.startActivity(activityChangeIntent);
                            activity.finish();
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onPageStarted(view, url, favicon);
    }
}
