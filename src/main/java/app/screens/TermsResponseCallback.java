package app.screens;

import android.webkit.WebView;


import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hands the response string to TermsLoadRunnable on the UI thread, together with the web view; a
 * failed request is only logged.
 */
class TermsResponseCallback implements Callback {

    final TermsFragment fragment;
    final WebView webView;

    TermsResponseCallback(TermsFragment termsFragment, WebView webView) {
        fragment = termsFragment;
        this.webView = webView;
    }

    @Override
    public void onResponse(Call httpCall, Response response) throws IOException {
        String string = response.body().string();
        // The string is taken on the callback thread; only the web view work runs on the UI
        // thread. A detached fragment has no activity, and the terms are then dropped.
        android.app.Activity activity = fragment.getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new TermsLoadRunnable(this, string));
    }

    @Override
    public void onFailure(Call httpCall, IOException exception) {
        exception.printStackTrace();
    }
}
