// Stand-in for play-services-maps' CameraUpdate (com.google.android.gms.maps): the served Maps SDK
// draws through Google Play services, absent here. A camera move GoogleMap.moveCamera carries out:
// either a target with a zoom, or a box to fit with padding.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
