/*
 * Backs a list of notifications with two parallel string lists, titles and dates. Each row shows a
 * title and a date reformatted to day-month-year. Rows are reused through a tagged ViewHolder. A
 * tap on a row goes to NavigationClickListener with the row's position. showFragment swaps the
 * fragment_container content.
 */
package app.documents;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.Notifications;

public class NotificationAdapter extends BaseAdapter {

    Context context;
    /**
     * The two lists are parallel: index pos in each describes the same row, so dates must hold at
     * least as many entries as titles.
     */
    List<String> titles, dates;
    /**
     * Kept from the constructor but not read anywhere in this class.
     */
    List<Notifications> notifications;

    /**
     * Caches the two text views so that a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        TextView titleView;
        TextView dateView;
    }

    public NotificationAdapter(Context c, List<String> titles, List<String> dates, List<Notifications> notifications) {

        context = c;
        this.titles = titles;
        this.dates = dates;
        this.notifications = notifications;

    }

    /**
     * Requires the context to be a FragmentActivity; commit() schedules the replace rather than
     * running it immediately.
     */
    final void showFragment(Fragment fragment) {
        FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        ft.commit();
    }

    @Override
    public int getCount() {
        // Only titles decides the row count.
        return titles.size();
    }

    @Override
    public Object getItem(int pos) {
        // Every position gives a null item and an id of 0, so callers must work from the position
        // itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int pos, View child, ViewGroup parent) {
        ViewHolder holder;
        // A null child means there is no recycled row, so one is inflated and its holder is stored
        // as the tag; otherwise the stored holder is reused.
        if (child == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            child = mInflater.inflate(R.layout.list_item_notifications, null);
            holder = new ViewHolder();
            holder.titleView = child.findViewById(R.id.title_notification);
            holder.dateView = child.findViewById(R.id.date_notification);
            child.setTag(holder);
        } else
            holder = (ViewHolder) child.getTag();

        // Converts a timestamp in the pattern yyyy-MM-dd'T'HH:mm:ss to dd-MM-yyyy, keeping only
        // the day, month and year; a date in another pattern is shown as received.
        String date = dates.get(pos);
        Date oldDate = null;
        try {
            // parse(String) need not consume the whole text, so trailing characters after the
            // seconds, such as fractional seconds, are ignored rather than rejected.
            oldDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String outputDate = oldDate != null ? new SimpleDateFormat("dd-MM-yyyy").format(oldDate) : date;

        holder.titleView.setText(titles.get(pos));
        holder.dateView.setText(outputDate);

        // A new listener is set on every bind, so a recycled view always carries the position it
        // currently shows.
        child.setOnClickListener(new NavigationClickListener(this, pos));

        return child;
    }
}
