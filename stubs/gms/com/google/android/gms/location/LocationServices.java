/*
 * A small stand-in for Google Play services' com.google.android.gms.location.LocationServices,
 * written from this app's calls (Core/LocationUtils): hands out the fused location client, which
 * here reads android.location.LocationManager (Google Play services is not on this device).
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
