/**
 * Stand-in for the support PercentFrameLayout: a plain FrameLayout (no percent sizes).
 */
package android.support.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PercentFrameLayout extends FrameLayout {

    public PercentFrameLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
