// Stand-in for FCM's FirebaseMessagingService (com.google.firebase.messaging), whose served
// package receives messages from Google's servers, absent here. A message is delivered the way
// the host delivers one: an Intent with action com.google.firebase.MESSAGING_EVENT started at
// this service, its extras being the message (see RemoteMessage). onStartCommand turns it into a
// RemoteMessage, calls onMessageReceived (on the calling thread) and stops the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
