// Stand-in for play-services-maps' OnMapReadyCallback (com.google.android.gms.maps): the served
// Maps SDK draws through Google Play services, absent here. Told when a map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
