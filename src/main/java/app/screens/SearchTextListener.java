package app.screens;

import android.util.Log;

import com.arlib.floatingsearchview.FloatingSearchView;

/**
 * Handles query edits in the appointments search view. Both oldQuery and newQuery must be
 * non-null.
 */
class SearchTextListener implements FloatingSearchView.OnQueryChangeListener {
    final AppointmentsFragment fragment;

    SearchTextListener(AppointmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchTextChanged(String oldQuery, String newQuery) {
        // Only clearing a non-empty query calls clearSuggestions(). Any other edit, including typing into an
        // empty box, refilters with the new query.
        if (!oldQuery.equals("") && newQuery.equals("")) {
            this.fragment.searchView.clearSuggestions();
        } else {
            this.fragment.searchView.showProgress();
            this.fragment.filter2(this.fragment.getActivity(), newQuery.toLowerCase(), 5, 250L, new AppointmentFilterListener(this));
        }

        Log.d("Appointments", "onSearchTextChanged()");
    }
}
