/*
 * Receives the news list response on the HTTP client's background thread, reads the body there and
 * hands the JSON text to NewsLoadRunnable on the UI thread, where the shared list, list view and
 * empty-state label are updated. Failures are only printed and logged through AppUtils.
 */
package app.screens;

import android.widget.ListView;
import android.widget.TextView;


import app.database.NewsListDbHelper;
import app.menu.AppUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class NewsListCallback implements Callback {
    final NewsFragment fragment;
    final NewsListDbHelper session;
    final List newsList;
    final ListView listView;
    final TextView emptyText;

    NewsListCallback(NewsFragment fragment, NewsListDbHelper session, List newsList, ListView listView, TextView emptyText) {
        this.fragment = fragment;
        this.session = session;
        this.newsList = newsList;
        this.listView = listView;
        this.emptyText = emptyText;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Reading the body blocks and consumes it, so it is done here on the background thread and
        // only once.
        String json = response.body().string();
        // A detached fragment has no activity, and the list is then dropped.
        android.app.Activity activity = fragment.getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new NewsLoadRunnable(this, json));
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        exception.printStackTrace();
        AppUtils.INSTANCE.logApiException(call, exception);
    }
}
