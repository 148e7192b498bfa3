// Stand-in for GCM's GoogleCloudMessaging (com.google.android.gms.gcm), which no registry serves
// and whose service is gone. Only what the app calls: getInstance(Context), one instance per
// process, bound to the application context.
package com.google.android.gms.gcm;

import android.content.Context;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging(context);
        }
        return instance;
    }
}
