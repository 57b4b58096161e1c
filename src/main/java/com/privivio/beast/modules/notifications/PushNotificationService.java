/*
 * Firebase messaging service that shows incoming pushes as system notifications and stores
 * refreshed device tokens. Each message passes through PushNotificationConverter, then a
 * notification is built and posted under an id taken from the notification's first id. Tapping it
 * opens MainActivity with the PushNotification as an extra. On Oreo or higher, the default channel
 * is created before each notify call.
 */
package com.privivio.beast.modules.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.privivio.beast.Injector;
import com.privivio.beast.R;
import com.privivio.beast.domain.notifications.PushNotification;
import com.privivio.beast.modules.common.VersionUtility;
import com.privivio.beast.ui.main.MainActivity;

import java.io.IOException;

public class PushNotificationService extends FirebaseMessagingService {

    /**
     * Channel id shared by the builder and the created channel; on Oreo or higher the two must
     * match for notifications to be shown.
     */
    private static final String DEFAULT_CHANNEL_ID = "DEFAULT_NOTIFICATION_CHANNEL";
    /**
     * Extra key under which the PushNotification is put into the MainActivity intent; it is public
     * so other classes can use the same key.
     */
    public  static final String INTENT = "PUSH_NOTIFICATION";

    private final String TAG = this.getClass().getName();

    //--- Private, injected dependencies ---
    private final TokenRepository            tokenRepository;
    private final PushNotificationConverter  pushNotificationConverter;

    //--- Constructor ---
    public PushNotificationService() {
        // Android creates the service through its no-argument constructor, so dependencies are
        // taken from a fresh Injector here instead of being passed in.
        Injector injector = new Injector();
        tokenRepository           = injector.getTokenRepository();
        pushNotificationConverter = injector.getPushNotificationConverter();
    }

    //--- Public Methods ---

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Conversion failures and a non-numeric badge are logged, and the message is then dropped
        // without showing anything.
        try {
            PushNotification notification = pushNotificationConverter.convert(remoteMessage);
            getNotificationManager().notify(getNotificationId(notification), buildNotification(notification));
        } catch (IOException|NumberFormatException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "Refreshed token: " + token);
        // A null token is logged but not stored, so the repository keeps its previous value.
        if (token != null) {
            tokenRepository.setToken(token);
        }
    }

    //--- Private Methods ---

    private Notification buildNotification(PushNotification notification) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, DEFAULT_CHANNEL_ID);
        // Only on Marshmallow or lower are sound, lights and priority set on the builder itself.
        // On Oreo or higher these come from the channel instead.
        if (VersionUtility.isMarshmallowOrLower()) {
            builder.setPriority(4)
                   .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                   .setLights(Color.BLUE, 1000, 5000);
        }
        // setAutoCancel removes the notification once it is tapped; the large icon is decoded from
        // resources on every build.
        return builder.setSmallIcon(R.drawable.notifications)
                      .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))
                      .setContentTitle(notification.title)
                      .setContentText(notification.text)
                      .setAutoCancel(true)
                      .setContentIntent(buildPendingIntent(notification))
                      .build();
    }

    private PendingIntent buildPendingIntent(PushNotification notification) {
        Intent intent = new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(INTENT, notification);

        // Using the notification id as request code keeps pending intents for different
        // notifications distinct, so one does not overwrite another's extras; a later push with the
        // same id updates its extras; ONE_SHOT lets each be used once.
        return PendingIntent.getActivity(
                this, getNotificationId(notification), intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private NotificationChannel createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(
                DEFAULT_CHANNEL_ID,
                getString(R.string.notification_channel_all_name),
                NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(getString(R.string.notification_channel_all_description));
        channel.setLightColor(Color.BLUE);
        channel.setSound(
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        channel.setShowBadge(true);
        // The pattern alternates off and on durations in milliseconds: wait 0, vibrate 100, pause
        // 200, vibrate 100.
        channel.setVibrationPattern(new long[]{0, 100, 200, 100});

        return channel;
    }

    private Integer getNotificationId(PushNotification notification) {
        // Only the id from getFirstId is used, and intValue keeps the low 32 bits of the long, so
        // 4294967297 becomes 1. The same value serves as both the notify id and the pending intent
        // request code.
        return notification.getFirstId().intValue();
    }

    private NotificationManager getNotificationManager() {
        NotificationManager manager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (VersionUtility.isOreoOrHigher()) {
            // This runs before every notify. Creating a channel with an existing id only updates
            // its name and description, and leaves user-changed settings such as sound or
            // importance in place.
            manager.createNotificationChannel(createNotificationChannel());
        }
        return manager;
    }
}
