// Stand-in for Firebase Instance ID's FirebaseInstanceIdService (com.google.firebase.iid), whose
// served package needs Google's servers, absent here. A token refresh is delivered the way the
// host delivers one: an Intent with action com.google.firebase.INSTANCE_ID_EVENT started at this
// service. onStartCommand then calls onTokenRefresh (on the calling thread); any start ends with
// the service stopping itself.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_INSTANCE_ID_EVENT.equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onTokenRefresh() {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
