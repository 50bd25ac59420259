/**
 * Stand-in for the support AppCompatAutoCompleteTextView: the framework's.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * Adds none of the support widget's background or tint handling.
 */
public class AppCompatAutoCompleteTextView extends AutoCompleteTextView {

    public AppCompatAutoCompleteTextView(Context context) { super(context); }

    public AppCompatAutoCompleteTextView(Context context, AttributeSet attrs) { super(context, attrs); }

    public AppCompatAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
