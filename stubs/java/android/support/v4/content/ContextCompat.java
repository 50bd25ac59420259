/**
 * Stand-in for the support ContextCompat.
 */
package android.support.v4.content;

import android.content.Context;

/**
 * Calls the API 23 Context methods directly, with none of the support class's older-version
 * fallbacks.
 */
public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) { return context.checkSelfPermission(permission); }

    public static int getColor(Context context, int id) { return context.getColor(id); }
}
