/*
 * Records a medical-type spinner choice on ReimbursementFragment.
 */
package app.screens;

import android.view.View;
import android.widget.AdapterView;

class MedicalTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final ReimbursementFragment screen;
    MedicalTypeSelectedListener(ReimbursementFragment screen) { this.screen = screen; }
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Positions with no entry or no subject are ignored. Otherwise the entry's message id is
        // saved as savedMedicalTypeId, and atTop is cleared to mark the form as touched.
        if (screen.medicalTypeById.get(position) != null &&
                screen.medicalTypeById.get(position).getSubject() != null) {
            screen.savedMedicalTypeId = screen.medicalTypeById.get(position).getMessageId();
            screen.atTop = false;
            System.out.println("Medical type isUntouched = false");
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
