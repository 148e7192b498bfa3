// Stand-in for Google Analytics for Android (com.google.android.gms.analytics, play-services-
// analytics), which no registry here serves and whose hits go to Google's servers, absent here.
// Only what the app calls: getInstance(Context) and newTracker(String); the trackers keep their
// hits in this process (see Tracker).
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
