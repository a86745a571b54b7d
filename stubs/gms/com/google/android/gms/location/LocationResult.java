/*
 * A small stand-in for Google Play services' com.google.android.gms.location.LocationResult,
 * written from this app's calls (Core/LocationUtils): one delivered fix.
 */
package com.google.android.gms.location;

import android.location.Location;

public class LocationResult {

    private final Location location;

    LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
