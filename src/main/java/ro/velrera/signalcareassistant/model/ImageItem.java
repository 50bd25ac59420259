/*
 * Pairs a bitmap with a selection flag, both set at construction, with no accessors.
 */
package ro.velrera.signalcareassistant.model;

import android.graphics.Bitmap;

public class ImageItem {
    private Bitmap image;
    private boolean selected;

    public ImageItem(Bitmap image, boolean selected) {
        super();
        this.selected = selected;
        this.image = image;
    }
}
