/** Stand-in for Google's SignInButton: a FrameLayout holding its label (a TextView). */
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SignInButton extends FrameLayout {
    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new TextView(context));
    }
}
