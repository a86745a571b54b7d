/*
 * A small stand-in for Google Play services' com.google.android.gms.tasks.Task, written from this
 * app's calls (Core/LocationUtils): a task that is already complete and successful, holding its
 * result (possibly null). Listeners run on the main thread: at once when added there, otherwise
 * posted to the main looper.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {

    private final TResult result;

    /** A completed, successful task (made by the location stand-in). */
    public Task(TResult result) {
        this.result = result;
    }

    public TResult getResult() {
        return result;
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onComplete(this);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(Task.this);
                }
            });
        }
        return this;
    }
}
