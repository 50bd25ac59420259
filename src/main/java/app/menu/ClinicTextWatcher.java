/*
 * Filters a fixed array of clinics each time the text changes and installs a new ClinicAdapter
 * with the matches in the clinic list. A clinic matches when its name contains the input, ignoring
 * case, and its city equals the city field, or the city field is absent or empty. Only
 * onTextChanged does work; the other two callbacks are empty.
 */
package app.menu;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import app.documents.ClinicAdapter;
import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.ClinicAutocompleteView;
import ro.velrera.signalcareassistant.model.MapInfo;

public class ClinicTextWatcher implements TextWatcher {

	private final Context context;
	private ClinicAutocompleteView clinicList;
	private ClinicAutocompleteView clinicInput;
	private AutoCompleteTextView cityInput;
	private MapInfo[] clinics;
	private EditText searchEditText;
	private ClinicAdapter adapter;

	public ClinicTextWatcher(Context context, MapInfo[] clinics, ClinicAdapter adapter,
			ClinicAutocompleteView clinicList, AutoCompleteTextView cityInput,
			ClinicAutocompleteView clinicInput, EditText searchEditText) {
		this.context = context;
		this.clinics = clinics;
		this.adapter = adapter;
		this.clinicList = clinicList;
		this.cityInput = cityInput;
		this.clinicInput = clinicInput;
		this.searchEditText = searchEditText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			Log.e("ClinicListener", "User input: " + s);

			// too long input: clear the clinic field and show all clinics
			if (s.length() > 52) {
				clinicInput.getText().clear();
				s = "";
			}

			List<MapInfo> filteredItems = new ArrayList<>();
			for (MapInfo item : clinics) {
				// After the overlong reset, s is the literal "", so the identity check lets every
				// clinic through, even those with a null name; ordinary empty input also matches
				// any non-null name, since every string contains "".
				if ((item.getName() != null && item.getName().toLowerCase().contains(s.toString().toLowerCase()))
						|| s == "") {
					if (cityInput == null || cityInput.getText().toString().isEmpty() ||
							cityInput.getText().toString().equalsIgnoreCase(item.getCity())) {
						filteredItems.add(item);
					}
				}
			}
			MapInfo[] filteredArray = filteredItems.toArray(new MapInfo[filteredItems.size()]);
			// A new adapter is built on every change and replaces the field, receiving the city,
			// clinic and search views along with the filtered array.
			adapter = new ClinicAdapter(context, R.layout.layout_clinics_adapter, filteredArray, cityInput, clinicInput,
					searchEditText);
			clinicList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
