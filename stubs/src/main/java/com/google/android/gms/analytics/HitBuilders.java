// Stand-in for Google Analytics' HitBuilders (com.google.android.gms.analytics), whose served
// implementation is not in any registry and whose host is absent here. Only what the app calls:
// a screen-view hit, as the parameter map that Tracker.send takes.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        private final Map<String, String> hit = new HashMap<>();

        public ScreenViewBuilder() {
            hit.put("&t", "screenview");
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }
}
