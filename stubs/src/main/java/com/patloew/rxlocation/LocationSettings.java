// Stand-in for RxLocation's settings part (com.patloew.rxlocation), whose served build asks
// Google Play services' settings API, absent here. checkAndHandleResolution() answers whether
// Android's GPS or network location provider is enabled; there is no resolution dialog to show.
package com.patloew.rxlocation;

import android.content.Context;
import android.location.LocationManager;
import com.google.android.gms.location.LocationRequest;
import io.reactivex.Single;
import java.util.List;

public class LocationSettings {

    private final Context context;

    LocationSettings(Context context) {
        this.context = context;
    }

    public Single<Boolean> checkAndHandleResolution(final LocationRequest locationRequest) {
        return Single.fromCallable(() -> {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            List<String> enabled = manager.getProviders(true);
            return enabled.contains(LocationManager.GPS_PROVIDER)
                    || enabled.contains(LocationManager.NETWORK_PROVIDER);
        });
    }
}
