// Stand-in for play-services-maps' VisibleRegion (com.google.android.gms.maps.model): the served
// Maps SDK draws through Google Play services, absent here. The box the map view shows.
package com.google.android.gms.maps.model;

public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
