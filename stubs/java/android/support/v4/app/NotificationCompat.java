/**
 * Stand-in for the support NotificationCompat: the builder is the framework's, posting to the
 * "default" channel, which it creates.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class NotificationCompat {

    public static class Builder extends Notification.Builder {

        public Builder(Context context) {
            super(context, "default");
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("default", "default", NotificationManager.IMPORTANCE_DEFAULT));
        }

        /** setContentTitle. */
        public Builder c(CharSequence title) { setContentTitle(title); return this; }

        /** setContentText. */
        public Builder b(CharSequence text) { setContentText(text); return this; }

        /** setAutoCancel. */
        public Builder a(boolean autoCancel) { setAutoCancel(autoCancel); return this; }

        /** setSmallIcon. */
        public Builder b(int icon) { setSmallIcon(icon); return this; }

        @Override
        public Builder setSound(Uri sound) { super.setSound(sound); return this; }

        /** setContentIntent. */
        public Builder a(PendingIntent intent) { setContentIntent(intent); return this; }

        /** build. */
        public Notification a() { return build(); }
    }
}
