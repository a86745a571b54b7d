/*
 * Keeps the device's latest latitude and longitude in static fields that every instance and the
 * static getters share. The context constructor fetches the last known location right away: it
 * checks both location permissions, then whether GPS or network location is on, and asks the fused
 * provider. After that reply it always requests one fresh high-accuracy update, whose callback
 * overwrites the coordinates later. getCurrentLocation asks for a current fix and falls back to
 * the same single update. Until a fix arrives the getters return 0.0; the no-argument constructor
 * leaves context and client null, so only the static getters work on such an instance.
 */
package com.JALRELOR.ADCC.Core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.Task;

public class LocationUtils {
    //location info
    static double latitude;
    /**
     * Static, so the setters writing through this still change the one shared value.
     */
    static double longitude;


    FusedLocationProviderClient mFusedLocationClient;
    /**
     * Request code passed to requestPermissions; the activity's permission-result callback
     * receives it.
     */
    int PERMISSION_ID = 44;
    Context context;


    /**
     * The client is created before getLastLocation because that method uses it at once.
     */
    public LocationUtils(Context mContext) {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);
        context = mContext;
        getLastLocation();
    }
    public LocationUtils() {

    }
    public static double getLatitude() {
        return latitude;
    }

    /**
     * Writes the shared static field, so every instance and getLatitude see the new value.
     */
    public void setLatitude(double lat) {
        this.latitude = lat;
    }

    public static double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longg) {
        this.longitude = longg;
    }

    @SuppressLint("MissingPermission")
    public void getLastLocation() {
        // check if permissions are given
        if (checkPermissions()) {

            // check if location is enabled
            if (isLocationEnabled()) {

                // getting last
                // location from
                // FusedLocationClient
                // object
                mFusedLocationClient.getLastLocation().addOnCompleteListener(
                        new OnCompleteListener<Location>() {
                            @Override
                            public void onComplete(Task<Location> task) {
                                // A failed task has no result (getResult would throw): it counts
                                // as no last location, and the fresh request below is still made.
                                Location location = task.isSuccessful() ? task.getResult() : null;
                                // Called before the last location is stored; the fresh update
                                // arrives asynchronously and replaces these coordinates.
                                requestNewLocationData();
                                if (location != null) {
                                    setLatitude(location.getLatitude());
                                    setLongitude(location.getLongitude());
                                }
                            }
                        }
                );
            } else {
                // No location request is made while both providers are off; the user only sees
                // this toast.
                Toast.makeText(context, "Please turn on your location...", Toast.LENGTH_LONG).show();
            }
        } else {
            // if permissions aren't available,
            // request for permissions
            requestPermissions();
        }
    }

    /**
     * Unlike getLastLocation, this method does nothing when a permission is missing or location is
     * off: no prompt and no toast.
     */
    public void getCurrentLocation() {
        if (checkPermissions()) {
            if (isLocationEnabled()) {
                // The custom token never reports cancellation, so the request runs until the
                // provider completes it.
                mFusedLocationClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, new CancellationToken() {
                    @Override
                    public boolean isCancellationRequested() {
                        return false;
                    }

                    @NonNull
                    @Override
                    public CancellationToken onCanceledRequested(@NonNull OnTokenCanceledListener onTokenCanceledListener) {
                        return null;
                    }
                }).addOnCompleteListener(new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        Location location = task.isSuccessful() ? task.getResult() : null;
                        // A null result or a failed task falls back to a one-off fresh update
                        // request.
                        if (location == null) {
                            requestNewLocationData();
                        } else {
                            setLatitude(location.getLatitude());
                            setLongitude(location.getLongitude());
                        }
                    }
                });
            }
        }
    }

    // method to request a single fresh location update
    @SuppressLint("MissingPermission")
    public void requestNewLocationData() {

        // Initializing LocationRequest
        // object with appropriate methods
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Interval in milliseconds; with setNumUpdates(1) the provider delivers one update and
        // then stops.
        mLocationRequest.setInterval(5);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);
        // setting LocationRequest
        // on FusedLocationClient
        mFusedLocationClient = LocationServices
                .getFusedLocationProviderClient(context);

        // The callback runs on the calling thread's Looper.
        mFusedLocationClient.requestLocationUpdates(
                mLocationRequest, mLocationCallback,
                Looper.myLooper());
    }

    /**
     * Receives the single fresh update and stores its last location in the shared coordinates.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {

        @Override
        public void onLocationResult(
                LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();
            setLatitude(mLastLocation.getLatitude());
            setLongitude(mLastLocation.getLongitude());
        }
    };


    // method to check for permissions
    private boolean checkPermissions() {
        // Both coarse and fine location must be granted; either one alone counts as missing.
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // method to request for permissions
    private void requestPermissions() {
        // The cast needs context to be an Activity, otherwise ClassCastException is thrown.
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION
        },PERMISSION_ID
        );
    }

    // method to check
    // if location is enabled
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Location counts as enabled if either the GPS or the network provider is on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
