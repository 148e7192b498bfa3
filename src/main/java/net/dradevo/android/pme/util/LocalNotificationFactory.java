/*
 * Posts a notification whose tap starts the given intent's activity: sendNotification ensures the
 * channel, takes the next id from the instance's counter, wraps the intent in a PendingIntent
 * under that id and posts it. The method is synchronized, so concurrent calls on the one instance
 * get distinct ids.
 */
package net.dradevo.android.pme.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import net.dradevo.android.pme.R;

/**
 * Shows the push messages as notifications; a tap opens the message's screen.
 */
public class LocalNotificationFactory {

    private static final String CHANNEL_ID = "pme_java_notifications";
    private static LocalNotificationFactory instance;
    /**
     * Each notification has its own id, so a new one does not replace the ones shown.
     */
    private int notificationId = 0;

    public static LocalNotificationFactory getInstance() {
        if (instance == null) {
            instance = new LocalNotificationFactory();
        }
        return instance;
    }

    public synchronized void sendNotification(Context context, Intent target, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so doing it on
            // every call is enough to have it ready on Android 8 and up.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        notificationId++;
        // The context may be a service or the application, which can start an activity only in a
        // new task.
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id doubles as the request code: under FLAG_UPDATE_CURRENT, an equal intent with the
        // same code would have its extras replaced, so distinct codes keep each notification's own
        // extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, target,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(notificationId, builder.build());
    }
}
