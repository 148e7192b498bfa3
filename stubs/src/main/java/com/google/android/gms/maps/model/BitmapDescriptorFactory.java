// Stand-in for play-services-maps' BitmapDescriptorFactory (com.google.android.gms.maps.model):
// the served Maps SDK draws through Google Play services, absent here. fromBitmap keeps its own
// copy, since callers may recycle their bitmap straight after.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        Bitmap.Config config = image.getConfig() != null ? image.getConfig() : Bitmap.Config.ARGB_8888;
        return new BitmapDescriptor(image.copy(config, false));
    }
}
