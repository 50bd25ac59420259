package app.screens;

import android.webkit.WebView;
import android.widget.TextView;

import d.J;
import d.a.e.A;
import d.f_2;
import d.g_2;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Holds the views ArticleParseRunnable fills and posts each article response to the UI thread.
 */
class WebContentCallback implements g_2 {

    final NewsDetailFragment owner;

    final TextView titleView,subtitleView;

    final WebView webView;


    WebContentCallback(NewsDetailFragment f, TextView tv, TextView stv, WebView wv) {
        this.owner = f;
        this.titleView = tv;
        this.subtitleView = stv;
        this.webView = wv;
    }

    @Override
    public void a(f_2 call, J response) throws A, EOFException, InterruptedIOException, ProtocolException {
        // The body is read before posting, so only the string reaches the UI thread.
        String body = response.a().o();
        // A detached fragment has no activity, and the article is then dropped.
        android.app.Activity activity = this.owner.getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new ArticleParseRunnable(this, body));
    }

    @Override
    public void a(f_2 call, IOException exception) {
        exception.printStackTrace();
    }
}
