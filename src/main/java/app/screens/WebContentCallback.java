/*
 * Receives the reply to a news article request for NewsDetailFragment and hands the unparsed body
 * to ArticleParseRunnable on the UI thread. That runnable fills the title, subtitle and web views
 * held in the fields here.
 */
package app.screens;

import android.webkit.WebView;
import android.widget.TextView;


import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class WebContentCallback implements Callback {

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
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read in full on the callback thread; only the parsing and the view updates
        // are posted to the UI thread.
        String body = response.body().string();
        // A detached fragment has no activity, and the article is then dropped.
        android.app.Activity activity = this.owner.getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new ArticleParseRunnable(this, body));
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        // A network failure is only logged, and the views and any progress dialog are left as they
        // are.
        exception.printStackTrace();
    }
}
