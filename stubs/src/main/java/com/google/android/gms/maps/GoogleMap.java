// Stand-in for play-services-maps' GoogleMap (com.google.android.gms.maps): the served Maps SDK
// draws through Google Play services, absent here. Nothing is drawn; the map keeps what the app
// puts on it and works out its camera on a Web Mercator plane (256 dp tiles) of the map view's
// size. Besides the SDK's calls the app uses, it has readers (getMarkers, getPolygons,
// getPolylines, getMapStyle, getLatLngBoundsForCameraTarget, getInfoWindowMarker/View) and taps
// (clickMarker, clickPolygon) so that a run or test can see the map and act on it.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

public final class GoogleMap {

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;
    private static final double TILE_DP = 256.0;
    private static final double MAX_LATITUDE = 85.05112878;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private OnPolygonClickListener polygonClickListener;
    private OnCameraMoveListener cameraMoveListener;
    private InfoWindowAdapter infoWindowAdapter;
    private MapStyleOptions mapStyle;
    private LatLngBounds cameraTargetBounds;
    private float minZoomPreference = MIN_ZOOM;
    private float maxZoomPreference = MAX_ZOOM;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private Marker infoWindowMarker;
    private View infoWindowView;

    GoogleMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes all markers, polygons and polylines, and closes the info window. */
    public void clear() {
        markers.clear();
        polygons.clear();
        polylines.clear();
        infoWindowMarker = null;
        infoWindowView = null;
    }

    /** False, and the style unchanged, when the style is not a JSON array of rules. */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.getJson());
            } catch (JSONException e) {
                return false;
            }
        }
        mapStyle = style;
        return true;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        polygonClickListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) fitCamera(update.bounds, update.padding);
        else setCamera(update.target, update.zoom);
    }

    /** Without a renderer there are no frames to animate: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        cameraTargetBounds = bounds;
        setCamera(cameraPosition.target, cameraPosition.zoom);
    }

    public void setMinZoomPreference(float zoom) {
        minZoomPreference = zoom;
        if (maxZoomPreference < zoom) maxZoomPreference = zoom;
        setCamera(cameraPosition.target, cameraPosition.zoom);
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoomPreference = zoom;
        if (minZoomPreference > zoom) minZoomPreference = zoom;
        setCamera(cameraPosition.target, cameraPosition.zoom);
    }

    /** The lowest zoom the camera can take, preferences included. */
    public float getMinZoomLevel() {
        return Math.max(MIN_ZOOM, Math.min(minZoomPreference, MAX_ZOOM));
    }

    /** The highest zoom the camera can take, preferences included. */
    public float getMaxZoomLevel() {
        return Math.max(getMinZoomLevel(), Math.min(maxZoomPreference, MAX_ZOOM));
    }

    public Projection getProjection() {
        double worldPx = TILE_DP * density() * Math.pow(2, cameraPosition.zoom);
        double halfLng = width() / 2.0 / worldPx * 360.0;
        double y = mercatorY(cameraPosition.target.latitude);
        double halfY = height() / 2.0 / worldPx * 2 * Math.PI;
        double west = halfLng >= 180.0 ? -180.0 : cameraPosition.target.longitude - halfLng;
        double east = halfLng >= 180.0 ? 179.999999 : cameraPosition.target.longitude + halfLng;
        return new Projection(new VisibleRegion(new LatLngBounds(
                new LatLng(latitude(y - halfY), west), new LatLng(latitude(y + halfY), east))));
    }

    /** Hands over a picture of the map view (nothing of the map is drawn here), on the main thread. */
    public void snapshot(SnapshotReadyCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(width(), height(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        new Handler(Looper.getMainLooper()).post(() -> callback.onSnapshotReady(bitmap));
    }

    // ---- Stand-in's own: what Marker.showInfoWindow does, readers, and taps ----

    /**
     * Opens the marker's info window (closing any other): the adapter's getInfoWindow view, else
     * its getInfoContents view, else a plain title/snippet text when the marker has a title.
     */
    public void openInfoWindow(Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null && marker.getTitle() != null) {
            TextView text = new TextView(view.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        infoWindowMarker = window != null ? marker : null;
        infoWindowView = window;
    }

    /** The marker whose info window is open, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** The open info window's view, or null. */
    public View getInfoWindowView() {
        return infoWindowView;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public List<Polygon> getPolygons() {
        return Collections.unmodifiableList(new ArrayList<>(polygons));
    }

    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    public LatLngBounds getLatLngBoundsForCameraTarget() {
        return cameraTargetBounds;
    }

    /**
     * A tap on the marker: the click listener first; unless it consumed the tap (returned true),
     * the camera centres on the marker and its info window opens. Returns whether it was consumed.
     */
    public boolean clickMarker(Marker marker) {
        if (!markers.contains(marker)) throw new IllegalArgumentException("Marker is not on this map");
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return true;
        setCamera(marker.getPosition(), cameraPosition.zoom);
        marker.showInfoWindow();
        return false;
    }

    /** A tap on the polygon: reaches the click listener if the polygon is clickable. Returns whether it did. */
    public boolean clickPolygon(Polygon polygon) {
        if (!polygons.contains(polygon)) throw new IllegalArgumentException("Polygon is not on this map");
        if (!polygon.isClickable() || polygonClickListener == null) return false;
        polygonClickListener.onPolygonClick(polygon);
        return true;
    }

    // ---- camera arithmetic ----

    private void fitCamera(LatLngBounds bounds, int padding) {
        double availableWidth = width() - 2.0 * padding;
        double availableHeight = height() - 2.0 * padding;
        if (availableWidth <= 0 || availableHeight <= 0) {
            throw new IllegalStateException("Map view is too small after padding is applied");
        }
        double worldPx = TILE_DP * density();
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) lngSpan += 360.0;
        double north = mercatorY(bounds.northeast.latitude);
        double south = mercatorY(bounds.southwest.latitude);
        double zoom = MAX_ZOOM;
        if (lngSpan > 0) zoom = Math.min(zoom, log2(availableWidth * 360.0 / (lngSpan * worldPx)));
        if (north > south) zoom = Math.min(zoom, log2(availableHeight * 2 * Math.PI / ((north - south) * worldPx)));
        setCamera(new LatLng(latitude((north + south) / 2), bounds.southwest.longitude + lngSpan / 2), (float) zoom);
    }

    private void setCamera(LatLng target, float zoom) {
        float clampedZoom = Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), zoom));
        LatLng clampedTarget = clampToTargetBounds(target);
        boolean moved = clampedZoom != cameraPosition.zoom || !clampedTarget.equals(cameraPosition.target);
        cameraPosition = new CameraPosition(clampedTarget, clampedZoom);
        if (moved && cameraMoveListener != null) cameraMoveListener.onCameraMove();
    }

    private LatLng clampToTargetBounds(LatLng target) {
        if (cameraTargetBounds == null) return target;
        double west = cameraTargetBounds.southwest.longitude;
        double east = cameraTargetBounds.northeast.longitude;
        double lat = Math.max(cameraTargetBounds.southwest.latitude,
                Math.min(cameraTargetBounds.northeast.latitude, target.latitude));
        double lng = target.longitude;
        boolean inside = west <= east ? lng >= west && lng <= east : lng >= west || lng <= east;
        if (!inside) lng = angle(lng, west) <= angle(lng, east) ? west : east;
        return new LatLng(lat, lng);
    }

    private static double angle(double lng1, double lng2) {
        double d = Math.abs(lng1 - lng2) % 360.0;
        return Math.min(d, 360.0 - d);
    }

    private static double mercatorY(double latitude) {
        double phi = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + phi / 2));
    }

    private static double latitude(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(mercatorY)));
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    // Before layout the view has no size yet; the screen's size stands in for it.
    private int width() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
    }

    private int height() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
    }
}
