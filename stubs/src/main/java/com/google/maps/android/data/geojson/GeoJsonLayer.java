// Stand-in for android-maps-utils' GeoJsonLayer (com.google.maps.android.data.geojson), whose
// served build is compiled against the real play-services-maps classes that stubs/ replaces.
// Reads a GeoJSON raw resource; addLayerToMap() adds each LineString / MultiLineString found in it
// (as a bare geometry, in a Feature, FeatureCollection or GeometryCollection) to the map as a
// polyline in the default line style. Other geometry types are not drawn by this stand-in.
package com.google.maps.android.data.geojson;

import android.content.Context;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeoJsonLayer {

    private final GoogleMap map;
    private final List<List<LatLng>> lines = new ArrayList<>();
    private final GeoJsonLineStringStyle defaultLineStringStyle = new GeoJsonLineStringStyle();

    public GeoJsonLayer(GoogleMap map, int resourceId, Context context) throws IOException, JSONException {
        this.map = map;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        }
        collectLines(new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
    }

    public GeoJsonLineStringStyle getDefaultLineStringStyle() {
        return defaultLineStringStyle;
    }

    public void addLayerToMap() {
        for (List<LatLng> line : lines) {
            map.addPolyline(new PolylineOptions()
                    .addAll(line)
                    .color(defaultLineStringStyle.getColor())
                    .width(defaultLineStringStyle.getWidth()));
        }
    }

    private void collectLines(JSONObject object) throws JSONException {
        switch (object.optString("type")) {
            case "FeatureCollection": {
                JSONArray features = object.getJSONArray("features");
                for (int i = 0; i < features.length(); i++) collectLines(features.getJSONObject(i));
                break;
            }
            case "Feature":
                if (!object.isNull("geometry")) collectLines(object.getJSONObject("geometry"));
                break;
            case "GeometryCollection": {
                JSONArray geometries = object.getJSONArray("geometries");
                for (int i = 0; i < geometries.length(); i++) collectLines(geometries.getJSONObject(i));
                break;
            }
            case "LineString":
                lines.add(positions(object.getJSONArray("coordinates")));
                break;
            case "MultiLineString": {
                JSONArray lineStrings = object.getJSONArray("coordinates");
                for (int i = 0; i < lineStrings.length(); i++) lines.add(positions(lineStrings.getJSONArray(i)));
                break;
            }
            // Point, MultiPoint, Polygon and MultiPolygon geometries land here and are dropped in
            // this stub, unlike android-maps-utils, whose layer draws points as markers and
            // polygons as map polygons.
            default:
                break;
        }
    }

    // GeoJSON positions are [longitude, latitude(, altitude)].
    private static List<LatLng> positions(JSONArray coordinates) throws JSONException {
        List<LatLng> line = new ArrayList<>();
        for (int i = 0; i < coordinates.length(); i++) {
            JSONArray position = coordinates.getJSONArray(i);
            line.add(new LatLng(position.getDouble(1), position.getDouble(0)));
        }
        return line;
    }
}
