// Stand-in for RxLocation's location part (com.patloew.rxlocation), whose served build needs
// Google Play services' fused provider, absent here. updates() answers from Android's
// LocationManager: the GPS and network providers' last known locations (newest first), then
// their updates, delivered on the main looper until disposed.
package com.patloew.rxlocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import com.google.android.gms.location.LocationRequest;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FusedLocation {

    private final Context context;

    FusedLocation(Context context) {
        this.context = context;
    }

    @SuppressLint("MissingPermission")
    public Observable<Location> updates(final LocationRequest locationRequest) {
        return Observable.create(emitter -> {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = new ArrayList<>();
            for (String provider : manager.getAllProviders()) {
                if (LocationManager.GPS_PROVIDER.equals(provider) || LocationManager.NETWORK_PROVIDER.equals(provider)) {
                    providers.add(provider);
                }
            }
            if (providers.isEmpty()) {
                emitter.onError(new IllegalStateException("No GPS or network location provider"));
                return;
            }
            // Listener calls arrive on the main thread while the last known locations are sent
            // from the subscribing thread, so emissions are serialized.
            final ObservableEmitter<Location> out = emitter.serialize();
            final LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    out.onNext(location);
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
            emitter.setCancellable(() -> manager.removeUpdates(listener));
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, locationRequest.getInterval(), 0f, listener,
                        Looper.getMainLooper());
            }
            List<Location> lastKnown = new ArrayList<>();
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) lastKnown.add(location);
            }
            Collections.sort(lastKnown, (a, b) -> Long.compare(b.getTime(), a.getTime()));
            for (Location location : lastKnown) {
                if (out.isDisposed()) return;
                out.onNext(location);
            }
        });
    }
}
