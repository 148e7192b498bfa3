// Stand-in for android-maps-utils' PolyUtil (com.google.maps.android), whose served build is
// compiled against the real play-services-maps classes that stubs/ replaces. Only decode(): it
// reads Google's encoded polyline format (each value a zig-zag signed delta of 1e-5 degrees,
// sent as 5-bit chunks, low chunk first, each chunk + 63 as a character, 0x20 meaning more).
package com.google.maps.android;

import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class PolyUtil {

    private PolyUtil() {
    }

    public static List<LatLng> decode(String encodedPath) {
        List<LatLng> path = new ArrayList<>();
        int[] cursor = {0};
        long lat = 0;
        long lng = 0;
        while (cursor[0] < encodedPath.length()) {
            lat += nextValue(encodedPath, cursor);
            lng += nextValue(encodedPath, cursor);
            path.add(new LatLng(lat * 1e-5, lng * 1e-5));
        }
        return path;
    }

    private static long nextValue(String encoded, int[] cursor) {
        long value = 0;
        int shift = 0;
        int chunk;
        do {
            if (cursor[0] >= encoded.length()) {
                throw new IllegalArgumentException("Encoded path ends inside a value");
            }
            chunk = encoded.charAt(cursor[0]++) - 63;
            value |= (long) (chunk & 0x1f) << shift;
            shift += 5;
        } while ((chunk & 0x20) != 0);
        return (value & 1) != 0 ? ~(value >> 1) : value >> 1;
    }
}
