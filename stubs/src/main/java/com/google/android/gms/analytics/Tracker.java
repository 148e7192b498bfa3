// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), whose served
// implementation is not in any registry and whose host is absent here. Only what the app calls:
// setScreenName() sets the screen of later hits; send() adds the tracker's fields to a hit and
// records it in the log, as there is no analytics server to send it to.
package com.google.android.gms.analytics;

import android.util.Log;
import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final Map<String, String> fields = new HashMap<>();

    Tracker() {
    }

    public void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        Log.i("Tracker", "hit " + hit);
    }
}
