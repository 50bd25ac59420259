/*
 * Color matrix at 0.2 saturation, backing the gray filter on the bills pay icon.
 */
package app.documents;

import android.graphics.ColorMatrix;

class SaturationMatrix extends ColorMatrix {
    final BillsAdapter owner;

    SaturationMatrix(BillsAdapter owner){
        super();
        this.owner = owner;
        setSaturation(0.2f);
    }
}
