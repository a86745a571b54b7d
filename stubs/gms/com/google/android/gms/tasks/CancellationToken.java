/*
 * A small stand-in for Google Play services' com.google.android.gms.tasks.CancellationToken,
 * written from this app's calls (Core/LocationUtils, which implements it): lets the caller of
 * FusedLocationProviderClient.getCurrentLocation call the request off.
 */
package com.google.android.gms.tasks;

public abstract class CancellationToken {

    public abstract boolean isCancellationRequested();

    public abstract CancellationToken onCanceledRequested(OnTokenCanceledListener listener);
}
