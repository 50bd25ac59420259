/** Stand-in for the PDF viewer's DefaultScrollHandle (a plain view). */
package com.github.barteksc.pdfviewer.d;

import android.content.Context;
import android.view.View;

public class b_2 extends View {
    public b_2(Context context) {
        super(context);
    }
}
