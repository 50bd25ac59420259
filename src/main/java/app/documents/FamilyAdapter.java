/*
 * Array adapter that shows each family member name in its own row, inflated from layout_family.
 */
package app.documents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import ro.velrera.signalcareassistant.R;

/**
 * Lists family member names.
 */
public class FamilyAdapter extends ArrayAdapter<String> {

    private final Context context;
    private final List<String> families;

    public FamilyAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.families = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not used, so each row reflects
        // the current list content at that position.
        View row = inflater.inflate(R.layout.layout_family, parent, false);
        TextView family = row.findViewById(R.id.family);

        // position must be a valid index into the list passed to the constructor, which is the
        // same list the base ArrayAdapter holds.
        family.setText(families.get(position).toString());
        this.notifyDataSetChanged();

        return row;
    }
}
