/*
 * A small stand-in for Google Play services' com.google.android.gms.location.LocationRequest,
 * written from this app's calls (Core/LocationUtils): the settings of a location-updates request.
 * Times are in milliseconds.
 */
package com.google.android.gms.location;

public class LocationRequest {

    /** Use GPS as well as the network provider. */
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /** Any other priority: the network provider only. */
    private static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    long interval = 60 * 60 * 1000L;
    long fastestInterval = 10 * 60 * 1000L;
    int numUpdates = Integer.MAX_VALUE;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /** The wished time between updates. */
    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    /** Fixes arriving sooner than this after the last delivered one are dropped. */
    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    /** The request ends after this many delivered fixes. */
    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }
}
