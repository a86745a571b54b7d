/*
 * A small stand-in for Google Play services' com.google.android.gms.tasks.OnTokenCanceledListener,
 * written from this app's calls: Core/LocationUtils only names the type (as the parameter of its
 * CancellationToken.onCanceledRequested) and never calls it, so it declares nothing.
 */
package com.google.android.gms.tasks;

public interface OnTokenCanceledListener {
}
