/*
 * Shows a downloaded bitmap in a borderless, full-size dialog on the UI thread, passed through
 * scaleBitmap with 1024. Dismissing the dialog closes the shared progress dialog through
 * DialogDismissListener. The context is reached through the callback and click listener that
 * created this runnable, so the fragment must still be attached when it runs.
 */
package app.screens;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.menu.AppUtils;

class ImageDialogRunnable implements Runnable {

    final ImageLoadCallback owner;
    final Bitmap bitmap;

    ImageDialogRunnable(ImageLoadCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Dialog builder = new Dialog(owner.owner.outer.getContext());
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background leaves only the image visible.
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        builder.setOnDismissListener(new DialogDismissListener(this));
        ImageView imageView = new ImageView(owner.owner.outer.getContext());
        imageView.setImageBitmap(AppUtils.INSTANCE.scaleBitmap(bitmap, 1024));
        // The image fills the dialog in both directions.
        builder.addContentView(imageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        builder.show();
    }
}
