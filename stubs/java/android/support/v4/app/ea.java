/**
 * Stand-in for the support ShareCompat.IntentBuilder (obfuscated): a send intent wrapped in a chooser.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ea {

    final Activity activity;
    final Intent intent = new Intent(Intent.ACTION_SEND);
    CharSequence chooserTitle;

    ea(Activity activity) { this.activity = activity; }

    /** from. */
    public static ea a(Activity activity) { return new ea(activity); }

    /** setType. */
    public ea b(String type) { intent.setType(type); return this; }

    /** setSubject. */
    public ea a(String subject) { intent.putExtra(Intent.EXTRA_SUBJECT, subject); return this; }

    /** setStream. */
    public ea a(Uri stream) { intent.putExtra(Intent.EXTRA_STREAM, stream); return this; }

    /** setChooserTitle. */
    public ea a(int resId) { chooserTitle = activity.getText(resId); return this; }

    /** createChooserIntent. */
    public Intent a() { return Intent.createChooser(intent, chooserTitle); }
}
