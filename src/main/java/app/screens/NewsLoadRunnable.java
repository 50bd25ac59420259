/*
 * Parses the news JSON array on the UI thread, saving each entry to the local store and appending
 * it to the shared list, then binds a new NewsAdapter to the list view. A non-empty list gets the
 * item click listener; an empty one shows the empty-state label. Parsing stops at the first bad
 * entry but keeps the entries already added.
 */
package app.screens;

import android.view.View;

import app.documents.NewsAdapter;
import app.menu.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.News;

class NewsLoadRunnable implements Runnable {

    final NewsListCallback owner;
    final String json;

    NewsLoadRunnable(NewsListCallback owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JSONArray obj = new JSONArray(json);
            // Each entry needs all five string fields; getString throws on a missing key, which
            // jumps to the catch.
            for (int i = 0; i < obj.length(); i++) {
                JSONObject item = obj.getJSONObject(i);
                News feedItem = new News();
                feedItem.setNewsId(item.getString("newsId"));
                feedItem.setTitle(item.getString("title"));
                feedItem.setDate(item.getString("date"));
                feedItem.setLanguage(item.getString("language"));
                feedItem.setBriefText(item.getString("briefText"));
                // Saved before being appended, so if saving throws the entry is left out of the
                // list.
                owner.session.saveNewsItem(feedItem);
                owner.newsList.add(feedItem);
            }
            AppUtils.INSTANCE.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.INSTANCE.dismissProgressDialog();
        }
        // Runs after both outcomes, so a failed parse still shows the entries read so far.
        owner.fragment.adapter = new NewsAdapter(owner.fragment.getContext(), R.layout.layout_news, owner.newsList);
        owner.listView.setAdapter(owner.fragment.adapter);
        try {
            // Example: a response of [] leaves the list empty, so the label is shown and no click
            // listener is set.
            if (owner.newsList.size() > 0) {
                owner.emptyText.setVisibility(View.GONE);
                owner.listView.setOnItemClickListener(new NewsItemClickListener(this));
                return;
            }
            owner.emptyText.setVisibility(View.VISIBLE);
            AppUtils.INSTANCE.dismissProgressDialog();
        } catch (Exception e) {
        }
    }
}
