/*
 * A small stand-in for Google Play services' com.google.android.gms.location.LocationCallback,
 * written from this app's calls (Core/LocationUtils overrides it): receives the fixes of
 * FusedLocationProviderClient.requestLocationUpdates.
 */
package com.google.android.gms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
