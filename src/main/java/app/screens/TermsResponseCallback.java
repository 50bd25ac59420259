package app.screens;

import android.webkit.WebView;

import d.J;
import d.a.e.A;
import d.f_2;
import d.g_2;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Hands the response string to TermsLoadRunnable on the UI thread, together with the web view; a
 * failed request is only logged.
 */
class TermsResponseCallback implements g_2 {

    final TermsFragment fragment;
    final WebView webView;

    TermsResponseCallback(TermsFragment termsFragment, WebView webView) {
        fragment = termsFragment;
        this.webView = webView;
    }

    @Override
    public void a(f_2 httpCall, J response) throws A, EOFException, InterruptedIOException, ProtocolException {
        String string = response.a().o();
        // The string is taken on the callback thread; only the web view work runs on the UI
        // thread. A detached fragment has no activity, and the terms are then dropped.
        android.app.Activity activity = fragment.d();
        if (activity == null) return;
        activity.runOnUiThread(new TermsLoadRunnable(this, string));
    }

    @Override
    public void a(f_2 httpCall, IOException exception) {
        exception.printStackTrace();
    }
}
