/*
 * Shows terms text in the callback's web view. It parses the raw JSON reply, loads its "terms"
 * string as UTF-8 HTML and dismisses the progress dialog. A null reply returns at once and leaves
 * the dialog as it is.
 */
package app.screens;

import app.menu.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;

class TermsLoadRunnable implements Runnable {
    final TermsResponseCallback owner;
    final String termsJson;

    TermsLoadRunnable(TermsResponseCallback owner, String terms) {
        this.owner = owner;
        this.termsJson = terms;
    }

    @Override
    public void run() {
        try {
            if (this.termsJson == null) {
                return;
            }

            // A JSONException, including one from a missing "terms" key, closes the dialog with an error.
            JSONObject termsJson = new JSONObject(this.termsJson);
            final String text = termsJson.getString("terms");
            // loadData takes the HTML content itself, not a URL; the "utf-8" argument names its
            // encoding.
            this.owner.webView.loadData(text, "text/html", "utf-8");
            AppUtils.INSTANCE.dismissProgressDialog();
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.INSTANCE.dismissProgressDialog();
            AppUtils.INSTANCE.showShortToast(owner.webView.getContext(), owner.webView.getContext().getString(R.string.error_occurred));
        }
    }
}
