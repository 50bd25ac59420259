/**
 * Stand-in for the support AlertDialog: its builder is the framework's.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) { super(context); }

        /** setTitle. */
        public Builder b(String title) { setTitle(title); return this; }

        /** setMessage. */
        public Builder a(String message) { setMessage(message); return this; }

        /** setPositiveButton. */
        public Builder b(String text, DialogInterface.OnClickListener listener) { setPositiveButton(text, listener); return this; }

        /** setNegativeButton. */
        public Builder a(String text, DialogInterface.OnClickListener listener) { setNegativeButton(text, listener); return this; }

        /** create. */
        public android.app.AlertDialog a() { return create(); }
    }
}
