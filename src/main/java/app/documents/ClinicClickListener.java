/*
 * Click handler for one clinic suggestion; it fills the owning adapter's city input and clinic
 * view and moves focus to the detail input.
 */
package app.documents;

import android.view.View;

import ro.velrera.signalcareassistant.model.MapInfo;

class ClinicClickListener implements View.OnClickListener {
    final ClinicAdapter owner;
    final MapInfo clinic;

    ClinicClickListener(ClinicAdapter owner, MapInfo clinic){
        this.owner  = owner;
        this.clinic = clinic;
    }

    @Override
    public void onClick(View view) {
        // Names of 53 or more characters are ignored and change nothing.
        if (clinic.getName().length() < 53) {
            owner.cityInput.setText(clinic.getCity());
            owner.clinicView.setText(clinic.getName());
            owner.detailInput.requestFocusFromTouch();
        }
    }
}
