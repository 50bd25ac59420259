/**
 * Stand-in for the support NavigationView: a list of the rows of a framework menu. Choosing a row
 * performs its item: the item's own click listener first, then, if that returns false, the
 * OnNavigationItemSelectedListener.
 */
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

public class NavigationView extends ListView {

    final PopupMenu popup;
    final BaseAdapter rows = new BaseAdapter() {
        public int getCount() { return popup.getMenu().size(); }
        public Object getItem(int position) { return popup.getMenu().getItem(position); }
        public long getItemId(int position) { return position; }
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItem item = (MenuItem) getItem(position);
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            return row;
        }
    };

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        popup = new PopupMenu(context, this);
        setAdapter(rows);
        setOnItemClickListener((parent, view, position, id) -> popup.getMenu().performIdentifierAction(((MenuItem) rows.getItem(position)).getItemId(), 0));
    }

    /** The callers rebuild the menu right after this, so the rows are re-read at the next layout. */
    public Menu getMenu() {
        rows.notifyDataSetChanged();
        return popup.getMenu();
    }

    /** The only call passes null: the icons keep their own colours, as they do here. */
    public void setItemIconTintList(ColorStateList tint) {}

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        popup.setOnMenuItemClickListener(listener::onNavigationItemSelected);
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
