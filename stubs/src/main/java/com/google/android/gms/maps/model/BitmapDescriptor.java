// Stand-in for play-services-maps' BitmapDescriptor (com.google.android.gms.maps.model): the
// served Maps SDK draws through Google Play services, absent here. Holds a marker's image.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The image (a reader for runs and tests). */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
