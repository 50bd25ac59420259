/*
 * Turns a fetched news article JSON string into what the detail screen shows. WebContentCallback
 * posts it to the UI thread, and run writes the reformatted date and the title into the two text
 * views and loads the joined HTML into the web view. A failure in parsing or lookup closes the
 * progress dialog and shows an error toast instead.
 */
package app.screens;

import app.menu.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;

class ArticleParseRunnable implements Runnable {

    final WebContentCallback owner;

    final String json;


    ArticleParseRunnable(WebContentCallback r, String jsn) {
        this.owner = r;
        this.json = jsn;
    }

    @Override
    public void run() {
        try {
            // A null body returns early, and the progress dialog is not dismissed.
            if (this.json == null) {
                return;
            }

            JSONObject article = new JSONObject(this.json);
            String rawDate = article.getString("date");
            // The date must start with a seconds-precision timestamp after a literal T. Any text
            // after the seconds is ignored by parse, while a shorter value throws and lands in the
            // catch block.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = inputFormat.parse(rawDate);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = outputFormat.format(date);
            this.owner.titleView.setText(formattedDate);
            this.owner.subtitleView.setText(article.getString("title"));
            JSONArray htmlParts = article.getJSONArray("html");
            // Only the first two html parts are joined; fewer than two throws.
            String html = htmlParts.getString(0) + htmlParts.getString(1);
            this.owner.webView.loadData(html, "text/html; charset=utf-8", "UTF-8");
            AppUtils.INSTANCE.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.INSTANCE.dismissProgressDialog();
            AppUtils.INSTANCE.showShortToast(owner.webView.getContext(), owner.webView.getContext().getString(R.string.error_occurred));
        }
    }
}
