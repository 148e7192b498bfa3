// Stand-in for play-services-maps' Marker (com.google.android.gms.maps.model): the served Maps SDK
// draws through Google Play services, absent here. A marker the stand-in GoogleMap keeps; its info
// window is the view the map's InfoWindowAdapter gives (see GoogleMap.openInfoWindow).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {

    private final GoogleMap map;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private Object tag;

    public Marker(GoogleMap map, MarkerOptions options) {
        if (options.position == null) throw new IllegalArgumentException("no position in marker options");
        this.map = map;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** The marker's image, null for the default pin (a reader for runs and tests). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void showInfoWindow() {
        map.openInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.getInfoWindowMarker() == this;
    }
}
