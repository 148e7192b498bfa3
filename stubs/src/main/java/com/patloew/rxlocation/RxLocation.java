// Stand-in for RxLocation 1.0.x (com.patloew.rxlocation), whose served build needs Google Play
// services' fused location provider, absent here. Only what the app calls: location(), settings()
// and geocoding(); they answer from Android's own LocationManager.
package com.patloew.rxlocation;

import android.content.Context;

public class RxLocation {

    private final FusedLocation location;
    private final LocationSettings settings;
    private final Geocoding geocoding;

    public RxLocation(Context context) {
        location = new FusedLocation(context);
        settings = new LocationSettings(context);
        geocoding = new Geocoding();
    }

    public FusedLocation location() {
        return location;
    }

    public LocationSettings settings() {
        return settings;
    }

    public Geocoding geocoding() {
        return geocoding;
    }
}
