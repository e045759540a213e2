/*
 * Turns incoming push messages into local notifications: onMessageReceived passes the body of a
 * message's notification part to createNotification, which makes sure the channel exists on API 26
 * and later, builds a notification that opens MainActivity when tapped, and posts it under one
 * fixed ID, so a newer message replaces the one still showing.
 */
package in.dordanor.cricketpredictions;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessaging extends FirebaseMessagingService {

    /**
     * Used by both the channel and the builder; notifications land on this channel only while the
     * two IDs match.
     */
    String NOTIFICATION_CHANNEL_ID = "my_channel_id_01";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("Constraints", "From: " + remoteMessage.getFrom());
        // A push that carries only data has no notification part, and so no body to repost.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        Log.d("Constraints", "Notification Message Body: " + remoteMessage.getNotification().getBody());
        createNotification(remoteMessage.getNotification().getBody());
    }

    private void createNotification(final String body) {
        final Intent intent = new Intent(this, MainActivity.class);
        // Closes any activities above an existing MainActivity in the task before it is shown,
        // rather than stacking on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity( this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager mNotificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", importance);
            mChannel.setDescription("Channel description");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            // In milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000.
            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            mChannel.enableVibration(true);
            // Creating a channel whose ID already exists keeps its first behaviour settings, so
            // changes to importance, lights or vibration here do not reach devices that already
            // have the channel.
            mNotificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        mBuilder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.cricket_not)
                .setTicker("Hearty365")
                .setContentTitle("Predictions")
                .setContentText(body)
                .setContentInfo("Info")
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        // A fixed ID of 1 replaces the previous notification instead of adding another beside it.
        mNotificationManager.notify(1, mBuilder.build());
    }
}
