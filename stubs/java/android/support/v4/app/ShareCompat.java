/**
 * Stand-in for the support ShareCompat: its IntentBuilder makes a send intent wrapped in a chooser.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ShareCompat {

    public static class IntentBuilder {

        final Activity activity;
        final Intent intent = new Intent(Intent.ACTION_SEND);
        CharSequence chooserTitle;

        /**
         * Unlike the support IntentBuilder, adds no calling-package or calling-activity extras to
         * the send intent.
         */
        IntentBuilder(Activity activity) { this.activity = activity; }

        public static IntentBuilder from(Activity activity) { return new IntentBuilder(activity); }

        public IntentBuilder setType(String type) { intent.setType(type); return this; }

        public IntentBuilder setSubject(String subject) { intent.putExtra(Intent.EXTRA_SUBJECT, subject); return this; }

        public IntentBuilder setStream(Uri stream) { intent.putExtra(Intent.EXTRA_STREAM, stream); return this; }

        public IntentBuilder setChooserTitle(int resId) { chooserTitle = activity.getText(resId); return this; }

        public Intent createChooserIntent() { return Intent.createChooser(intent, chooserTitle); }
    }
}
