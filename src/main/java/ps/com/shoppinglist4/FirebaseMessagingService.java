/*
 * Turns every incoming Firebase message into one fixed notification with the app name and msg_Body
 * text; the message's own content is not read. Tapping the notification opens Import_vom_Server
 * through a one-shot PendingIntent. On Android O and later, the channel named by
 * default_notification_channel_id is created before posting.
 */
package ps.com.shoppinglist4;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    NotificationManager mNotificationManager;


    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Intent intent = new Intent(this, Import_vom_Server.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // With FLAG_ONE_SHOT this PendingIntent can be sent only once.
        PendingIntent pendingIntent=  PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.logo24)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(getString(R.string.msg_Body))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel with an id that already exists does not add a second channel, so
            // calling this for every message keeps one channel.
            mNotificationManager.createNotificationChannel(channel);
        }

        // Notification id 0 is reused, so a new message replaces the previous notification instead
        // of adding another.
        mNotificationManager.notify(0, notificationBuilder.build());
    }
}
