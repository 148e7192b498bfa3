/*
 * A singleton that gives one location to one listener per request. getLocation first takes the
 * newest last known fix of the two providers. If there is none, it registers locationListener on
 * the enabled providers and posts the timeout. An update or the timeout, whichever comes first,
 * goes through deliver. deliver takes the listener and clears the request state, so the other path
 * finds no listener and is dropped.
 */
package net.dradevo.android.pme.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * One location fix from Android's LocationManager (GPS and network providers): the newest last
 * known location, or else the first update within LOCATION_TIMEOUT_MILLIS, or else null. The
 * listener is told on the main thread.
 */
public class LocationUtil {

    /**
     * 30 × 1000 = 30,000 ms, 30 seconds.
     */
    private static final long LOCATION_TIMEOUT_MILLIS = 30 * 1000;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static LocationUtil instance;

    /**
     * Both the timeout and the listener's callback run on the main thread through this handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationManager locationManager;
    /**
     * Null when no request waits; deliver then drops late results.
     */
    private OnLocationResultListener listener;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            deliver(null);
        }
    };

    /**
     * Created lazily on the first call and kept for the process.
     */
    public static LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    /**
     * True if either provider is on; it says nothing about the permission.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Needs the location permission. A new call replaces the listener of an unanswered one.
     */
    @SuppressLint("MissingPermission")
    public void getLocation(Context context, OnLocationResultListener listener) {
        // A timeout still pending from an earlier call would otherwise fire early and hand null to
        // this listener.
        clearListener();
        this.listener = listener;
        // The application context keeps the singleton from holding on to an activity.
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : PROVIDERS) {
            Location location = locationManager.getLastKnownLocation(provider);
            // The later getTime wins. A GPS fix at 1000 ms and a network fix at 2000 ms give the
            // network fix.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        if (newest != null) {
            // Delivered however old it is. deliver posts the result, so the listener runs after
            // getLocation has returned.
            deliver(newest);
            return;
        }
        for (String provider : PROVIDERS) {
            if (locationManager.isProviderEnabled(provider)) {
                // 0 ms and 0 m ask for updates as often as possible; only the first is used,
                // because deliver removes the updates.
                locationManager.requestLocationUpdates(provider, 0, 0f, locationListener, Looper.getMainLooper());
            }
        }
        // With no provider enabled nothing is registered, and the listener gets null after 30 s.
        handler.postDelayed(timeout, LOCATION_TIMEOUT_MILLIS);
    }

    /**
     * Stops waiting for a fix; the listener is not told.
     */
    public void clearListener() {
        listener = null;
        handler.removeCallbacks(timeout);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    private void deliver(final Location location) {
        // Copied before clearListener sets the field to null.
        final OnLocationResultListener current = listener;
        // Cancels the timeout and the updates, so each request gets at most one result.
        clearListener();
        if (current != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    current.onLocationResultReceived(location);
                }
            });
        }
    }
}
