/*
 * Marks the ReimbursementFragment form as touched when a policy is picked.
 */
package app.screens;

import android.view.View;
import android.widget.AdapterView;

class PolicySelectedListener implements AdapterView.OnItemSelectedListener {
    final ReimbursementFragment screen;
    PolicySelectedListener(ReimbursementFragment screen) { this.screen = screen; }
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Only positions with a non-null label clear atTop; the chosen policy itself is not stored
        // here.
        if (screen.pickerLabels.get(position) != null) {
            screen.atTop = false;
            System.out.println("Policy isUntouched = false");
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
