/*
 * Array adapter for news rows. Each row shows the item's title, its brief text when there is one,
 * and its date reformatted for display.
 */
package app.documents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.News;

/**
 * Lists news items with title, brief text and date.
 */
public class NewsAdapter extends ArrayAdapter<News> {

    private final Context context;
    private final List<News> newsItems;

    public NewsAdapter(Context context, int textViewResourceId, List<News> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.newsItems = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.layout_news, parent, false);
        // Rows are inflated fresh on each call, so hiding the brief text below cannot carry over
        // into another item's row.
        TextView newsTitle = row.findViewById(R.id.news_title);

        newsTitle.setText(newsItems.get(position).getTitle());

        TextView briefNews = row.findViewById(R.id.brief_news);

        // The brief line is hidden when the text is null, empty, or the literal word "null" in any
        // case.
        if ((newsItems.get(position).getBriefText() == null) ||
                (newsItems.get(position).getBriefText().isEmpty()) ||
                (newsItems.get(position).getBriefText().equalsIgnoreCase("null"))) {
            briefNews.setVisibility(View.GONE);
        } else {
            briefNews.setText(newsItems.get(position).getBriefText());
        }

        TextView newsDate = row.findViewById(R.id.news_date);
        String inputDate = newsItems.get(position).getDate();

        Date date = null;

        try {
            // The input is read with the pattern yyyy-MM-dd'T'HH:mm:ss and shown as dd-MM-yyyy.
            // parse(String) ignores any text after the seconds, such as fractions or a zone. On a
            // parse error the stack trace is printed and the date field keeps its layout text.
            date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date != null) {
            String outputDate = new SimpleDateFormat("dd-MM-yyyy").format(date);

            newsDate.setText(outputDate);
        }

        return row;
    }
}
