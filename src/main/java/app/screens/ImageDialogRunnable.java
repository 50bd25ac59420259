package app.screens;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.menu.AppUtils;

/**
 * Shows a downloaded bitmap in a title-less dialog with a transparent background. Dismissing the
 * dialog closes the progress dialog.
 */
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
        builder.requestWindowFeature(1);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        builder.setOnDismissListener(new DialogDismissListener(this));
        ImageView imageView = new ImageView(owner.owner.outer.getContext());
        imageView.setImageBitmap(AppUtils.INSTANCE.scaleBitmap(bitmap, 1024));
        // -1 is MATCH_PARENT, so the image fills the dialog in both directions.
        builder.addContentView(imageView, new RelativeLayout.LayoutParams(-1, -1));
        builder.show();
    }
}
