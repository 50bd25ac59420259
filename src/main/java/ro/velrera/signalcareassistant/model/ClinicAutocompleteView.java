/*
 * An AutoCompleteTextView that ignores the typed text when filtering and always passes an empty
 * string to the adapter's filter.
 */
package ro.velrera.signalcareassistant.model;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

public class ClinicAutocompleteView extends AppCompatAutoCompleteTextView {
    public ClinicAutocompleteView(Context context) {
        super(context);
    }

    public ClinicAutocompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClinicAutocompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // Passing "" in place of text means the filter sees the same input on every keystroke.
        super.performFiltering("", keyCode);
    }
}
