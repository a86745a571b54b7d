/*
 * A small stand-in for Google Play services' com.google.android.gms.tasks.OnCompleteListener,
 * written from this app's calls (Core/LocationUtils): told when a Task is complete.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
