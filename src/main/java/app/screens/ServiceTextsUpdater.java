/*
 * Shows the first three service type names on the fragment's top, middle and bottom labels and
 * selects the first name as the current service type. It runs on the UI thread, posted by
 * ServiceTypesCallback only when the array has at least three entries. If a name cannot be read,
 * the error is printed and a toast reports it.
 */
package app.screens;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

import ro.velrera.signalcareassistant.R;

class ServiceTextsUpdater implements Runnable {
    final ServiceTypesCallback parent;
    final JSONArray names;

    ServiceTextsUpdater(ServiceTypesCallback parent, JSONArray names) {
        this.parent = parent;
        this.names = names;
    }

    @Override
    public void run() {
        try {
            parent.fragment.labelTop.setText(names.getString(0));
            parent.fragment.labelMiddle.setText(names.getString(1));
            parent.fragment.labelBottom.setText(names.getString(2));
            parent.fragment.selectedServiceType = names.getString(0);
            // Click listeners are attached after the labels and the default selection are set, so
            // they start from the first name.
            parent.fragment.setServiceTypeClickListeners();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(parent.fragment.getContext(),
                    parent.fragment.getString(R.string.error_while_setting_texts),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
