/*
 * Shows the doctor section of the new appointment form for every appointment type except the first
 * spinner entry, and hides it again when the selection is cleared.
 */
package app.screens;

import android.view.View;
import android.widget.AdapterView;

class AppointmentTypeSelectedListener implements AdapterView.OnItemSelectedListener {

    final NewAppointmentFragment fragment;

    AppointmentTypeSelectedListener(NewAppointmentFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        fragment.doctorLayout.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

        fragment.doctorLayout.setVisibility(View.GONE);
    }
}
