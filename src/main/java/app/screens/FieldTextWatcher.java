package app.screens;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Any edit of a claim field marks the form as touched, so back no longer leaves to the dashboard.
 */
class FieldTextWatcher implements TextWatcher {
    final ReimbursementFragment screen;
    FieldTextWatcher(ReimbursementFragment screen) { this.screen = screen; }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        screen.atTop = false;
    }
    @Override
    public void afterTextChanged(Editable s) { }
}
