package com.weldenex.pme

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.weldenex.pme.features.MainActivity
import java.util.Random

// [START Attribute Names]
const val CITY_ID = "cityId"
// [END Attribute Names]

/**
 * [PmeFirebaseMessagingService].
 *
 * This class will be responsible for Firebase Notification.
 */

class PmeFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val CHANNEL_ID = "PME channel notification id"
        private const val CHANNEL_NAME = "PME channel"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        // A null message is dropped without showing anything.
        remoteMessage ?: return
        val cityId = remoteMessage.data[CITY_ID]

        val notification = remoteMessage.notification
        // The title and text come from the notification payload first, then the data "title" and
        // "body" keys, then a fixed default.
        val notificationTitle = notification?.title ?: remoteMessage.data["title"] ?: "pme"
        val notificationText = notification?.body ?: remoteMessage.data["body"] ?: "warning in your area"

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Re-creating a channel with an existing id does not add
        // a second one, so calling this for every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }

        // A random id gives each message its own notification instead of replacing the last one.
        // Ids range from 0 to Int.MAX_VALUE - 1.
        val requestID = Random().nextInt(Int.MAX_VALUE)

        val intent = Intent(this, MainActivity::class.java).apply {
            // cityId is null when the data payload has no CITY_ID key.
            putExtra(CITY_ID, cityId)
        }

        // The notification's own id as request code gives each notification its own
        // PendingIntent, so tapping an older notification delivers its own cityId.
        val pendingIntent = TaskStackBuilder.create(this).apply {
            addNextIntentWithParentStack(intent)
        }.getPendingIntent(requestID, PendingIntent.FLAG_UPDATE_CURRENT)


        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(notificationTitle)
            .setContentText(notificationText)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setStyle(NotificationCompat.BigTextStyle())
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()

        manager.notify(requestID, notificationBuilder)
    }
}
