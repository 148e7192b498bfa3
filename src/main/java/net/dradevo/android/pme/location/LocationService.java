/*
 * Asks the GPS and network providers, where each is enabled and the fine location permission is
 * granted, for position updates and passes every fix to CityController.sendUserCoordinates. The
 * locationManager field doubles as the mark that updates are registered: it is set only when they
 * are asked for, so later starts do nothing. onDestroy unregisters the updates. Whatever the
 * server answers is dropped here.
 */
package net.dradevo.android.pme.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import net.dradevo.android.pme.controllers.CityController;
import net.dradevo.android.pme.interfaces.listeners.BaseResultListener;

/**
 * Keeps the user's current city up to date while the app runs: each time the device has moved
 * far enough, its coordinates go to the server, which answers with the nearest city. Without the
 * location permission it does nothing.
 */
public class LocationService extends Service implements LocationListener {

    /**
     * 15 × 60 × 1000 = 900,000 ms; with MIN_DISTANCE_METERS, updates come at most about every 15
     * minutes and only after a move of about 1 km.
     */
    private static final long MIN_TIME_MILLIS = 15 * 60 * 1000;
    private static final float MIN_DISTANCE_METERS = 1000;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private LocationManager locationManager;

    /**
     * The permission is checked at run time in the condition below.
     */
    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started by several screens; the updates are asked for once.
        if (locationManager == null && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Left null when the permission is missing, so a start after the user grants it still
            // registers the updates.
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            for (String provider : PROVIDERS) {
                if (locationManager.isProviderEnabled(provider)) {
                    // Only providers enabled at this moment are registered; onProviderEnabled is
                    // empty, so a provider turned on later is not added.
                    locationManager.requestLocationUpdates(provider, MIN_TIME_MILLIS, MIN_DISTANCE_METERS, this, Looper.getMainLooper());
                }
            }
        }
        // After the system kills the service it recreates it, and onStartCommand runs again on a
        // new instance whose manager is null, so the updates are registered once more.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Both the success and the error callbacks are empty.
        CityController.getInstance().sendUserCoordinates(location, new BaseResultListener() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onError(Object error) {
            }
        });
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

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            // Removes this listener from every provider; the manager would otherwise keep calling
            // a destroyed service.
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
