// Stand-in for play-services-maps' MapStyleOptions (com.google.android.gms.maps.model): the served
// Maps SDK draws through Google Play services, absent here. Holds a style's JSON text, read from a
// raw resource by loadRawResourceStyle (a missing resource throws Resources.NotFoundException).
package com.google.android.gms.maps.model;

import android.content.Context;
import android.content.res.Resources;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class MapStyleOptions {

    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return new MapStyleOptions(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            Resources.NotFoundException notFound = new Resources.NotFoundException("Cannot read raw resource " + resourceId);
            notFound.initCause(e);
            throw notFound;
        }
    }

    /** The style's JSON text. */
    public String getJson() {
        return json;
    }
}
