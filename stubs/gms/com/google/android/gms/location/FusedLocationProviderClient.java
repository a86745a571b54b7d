/*
 * A small stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderClient,
 * written from this app's calls (Core/LocationUtils). The real client only talks to the Google
 * Play services app, which is not on this device, so this one answers from
 * android.location.LocationManager: the last known GPS fix, else the last known network fix
 * (a Robolectric test sets them through ShadowLocationManager), and for updates it listens to the
 * enabled GPS/network providers. Like the real client, it needs the location permission
 * (LocationManager throws SecurityException without it); in a fix lookup, that error or any other
 * of the location service fails the task.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Completes at once with the last known fix (GPS, else network), or null if there is none. */
    public Task<Location> getLastLocation() {
        try {
            return new Task<Location>(lastKnown(true));
        } catch (RuntimeException e) {
            return Task.forException(e);
        }
    }

    /**
     * Completes at once with the last known fix (high accuracy: GPS, else network; otherwise the
     * network's), or null if there is none or the token is already cancelled.
     */
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        if (token != null && token.isCancellationRequested()) {
            return new Task<Location>(null);
        }
        try {
            return new Task<Location>(lastKnown(priority == LocationRequest.PRIORITY_HIGH_ACCURACY));
        } catch (RuntimeException e) {
            return Task.forException(e);
        }
    }

    /**
     * Listens to the enabled providers the priority allows and passes each new fix to the callback
     * on the looper's thread (null: the calling thread's), until numUpdates fixes are delivered.
     */
    public Task<Void> requestLocationUpdates(final LocationRequest request, final LocationCallback callback,
            Looper looper) {
        LocationListener listener = new LocationListener() {
            private int delivered;
            private long lastDeliveredAt = -1;

            @Override
            public void onLocationChanged(Location location) {
                long now = SystemClock.elapsedRealtime();
                if (delivered >= request.numUpdates
                        || (lastDeliveredAt >= 0 && now - lastDeliveredAt < request.fastestInterval)) {
                    return;
                }
                delivered++;
                lastDeliveredAt = now;
                if (delivered >= request.numUpdates) {
                    locationManager.removeUpdates(this);
                }
                callback.onLocationResult(new LocationResult(location));
            }
        };
        if (request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f, listener,
                    looper);
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, request.interval, 0f, listener,
                    looper);
        }
        return new Task<Void>(null);
    }

    private Location lastKnown(boolean gpsFirst) {
        Location location = null;
        if (gpsFirst) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }
}
