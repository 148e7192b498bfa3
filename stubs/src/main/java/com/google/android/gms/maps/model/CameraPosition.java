// Stand-in for play-services-maps' CameraPosition (com.google.android.gms.maps.model): the served
// Maps SDK draws through Google Play services, absent here. Where the camera looks, and its zoom.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
