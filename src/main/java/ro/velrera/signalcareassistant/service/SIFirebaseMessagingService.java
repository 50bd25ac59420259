/*
 * Handles incoming Firebase messages. When a message has a notification payload, its body and data
 * fields go into a Notifications record, which is saved through NotificationDbHelper. The message
 * is then shown as a system notification, and tapping it opens Home with the data as extras.
 * Messages with only a data payload are logged but neither stored nor shown. Title, type, view,
 * detailId and language come from the data map, while the body comes from the notification
 * payload.
 */
package ro.velrera.signalcareassistant.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import app.database.NotificationDbHelper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.activities.Home;
import ro.velrera.signalcareassistant.model.Notifications;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class SIFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Called only from onMessageReceived, after the record has been saved.
     */
    private void sendNotification(String body, Map<String, String> data) {
        System.out.println("body: " + body);

        // Tapping the notification opens Home with the message data (view, detailId) as extras,
        // which pick the screen. CLEAR_TOP closes any activities stacked above an existing Home
        // instead of starting a second one on top.
        Intent intent = new Intent(this, Home.class);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_ONE_SHOT means the pending intent can be fired only once;
        // FLAG_UPDATE_CURRENT puts this message's extras in place of an earlier one's.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.title))
                .setContentText(body)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Every notification uses ID 0, so a new one replaces the previous one in the tray instead
        // of stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {

        // Logging only; a data-only message goes no further than this.
        if (message.getData().size() > 0) {
            Log.w("notification", "Data: " + message.getData());
        }

        if (message.getNotification() != null) {
            Map<String, String> data = message.getData();
            Notifications notification = new Notifications();
            // The receive time on the device, in its default time zone, written without a zone
            // suffix.
            notification.setInsertDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
            // data.get returns null for an absent key, and that null is stored as is.
            notification.setTitle(data.get("title"));
            notification.setBody(message.getNotification().getBody());
            notification.setType(data.get("type"));
            notification.setView(data.get("view"));
            notification.setDetailedId(data.get("detailId"));
            notification.setLanguage(data.get("language"));
            // Saved before the notification is shown, so the stored list includes messages whose
            // alert the user never taps.
            new NotificationDbHelper(this).saveNotification(notification);
            sendNotification(message.getNotification().getBody(), data);
        }
        super.onMessageReceived(message);
    }
}
