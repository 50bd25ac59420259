/*
 * Supplies clinic suggestion rows for an autocomplete field, each showing "name, city" from a
 * fixed array of clinics. Each row gets a click listener that copies the chosen clinic into the
 * city input and the clinic view, then moves focus to the detail input. Filtering is inherited
 * from ArrayAdapter.
 */
package app.documents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.TextView;

import app.menu.AppUtils;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.ClinicAutocompleteView;
import ro.velrera.signalcareassistant.model.MapInfo;

public class ClinicAdapter extends ArrayAdapter<MapInfo> implements Filterable {
    private final Context context;
    private final MapInfo[] clinics;
    private final int layoutId;
    /**
     * Package-visible so ClinicClickListener can write into these views.
     */
    final ClinicAutocompleteView clinicView;
    final AutoCompleteTextView cityInput;
    final EditText detailInput;

    public ClinicAdapter(Context context, int resource, MapInfo[] clinics, AutoCompleteTextView cityInput, ClinicAutocompleteView clinicView, EditText detailInput) {
        super(context, resource, clinics);
        this.context = context;
        this.layoutId = resource;
        this.clinics = clinics;
        this.cityInput = cityInput;
        this.clinicView = clinicView;
        this.detailInput = detailInput;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Recycled rows are reused; a row is inflated only when none is passed in.
                convertView = inflater.inflate(this.layoutId, parent, false);
            }
            // The clinic is read from the array given to the constructor, by row position.
            MapInfo info = this.clinics[position];
            TextView textView = convertView.findViewById(R.id.text_clinic);
            textView.setText(info.getName() + ", " + info.getCity());
            textView.setOnClickListener(new ClinicClickListener(this, info));
        } catch (NullPointerException e) {
            e.printStackTrace();
            AppUtils.INSTANCE.logException(e);
        }
        return convertView;
    }
}
