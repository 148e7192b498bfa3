// Stand-in for Google Cloud Messaging's client (com.google.android.gms.gcm, play-services-gcm),
// which no registry here serves. Only what the app calls: getInstance(Context), one instance per
// process (the app keeps it and takes its push tokens from FirebaseInstanceId).
package com.google.android.gms.gcm;

import android.content.Context;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }
}
