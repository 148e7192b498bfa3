// Stand-in for android-maps-utils' GeoJsonLineStringStyle (com.google.maps.android.data.geojson),
// whose served build is compiled against the real play-services-maps classes that stubs/ replaces.
// The colour and width a GeoJsonLayer draws its lines with (black, 10 px at first).
package com.google.maps.android.data.geojson;

public class GeoJsonLineStringStyle {

    private int color = 0xff000000;
    private float width = 10f;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
