// Stand-in for RxLocation's Geocoding (com.patloew.rxlocation), whose served build needs Google
// Play services, absent here. The app only provides it through Dagger and calls none of its
// members, so the type is all there is.
package com.patloew.rxlocation;

public class Geocoding {

    Geocoding() {
    }
}
