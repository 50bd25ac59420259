/**
 * Stand-in for the support ContextCompat under its obfuscated name.
 */
package android.support.v4.content;

import android.content.Context;

public class b_2 extends ContextCompat {

    /** checkSelfPermission. */
    public static int a(Context context, String permission) { return checkSelfPermission(context, permission); }

    /** getColor. */
    public static int a(Context context, int colorId) { return context.getColor(colorId); }
}
