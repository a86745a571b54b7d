/*
 * A small stand-in for Google Play services' com.google.android.gms.tasks.Task, written from this
 * app's calls (Core/LocationUtils): a task that is already complete, either successful, holding
 * its result (possibly null), or failed, holding its exception. Listeners run on the main thread:
 * at once when added there, otherwise posted to the main looper.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {

    private final TResult result;
    private Exception exception;

    /** A completed, successful task (made by the location stand-in). */
    public Task(TResult result) {
        this.result = result;
    }

    /** A completed task that failed with this exception (Tasks.forException in the real library). */
    public static <T> Task<T> forException(Exception exception) {
        Task<T> task = new Task<T>(null);
        task.exception = exception;
        return task;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /** Throws, as the real one does, if the task failed. */
    public TResult getResult() {
        if (exception != null) {
            throw new RuntimeException(exception);
        }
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
