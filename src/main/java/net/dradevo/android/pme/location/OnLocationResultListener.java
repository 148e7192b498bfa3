package net.dradevo.android.pme.location;

import android.location.Location;

public interface OnLocationResultListener {

    /**
     * @param location the device's location, or null when none could be had.
     */
    void onLocationResultReceived(Location location);
}
