/**
 * Stand-in for the support AppCompatAutoCompleteTextView (obfuscated): the framework's.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class l extends AutoCompleteTextView {

    public l(Context context) { super(context); }

    public l(Context context, AttributeSet attrs) { super(context, attrs); }

    public l(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
