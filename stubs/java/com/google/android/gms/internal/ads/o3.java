/*
 * Stand-in (stubs/) for an internal class of the Google Mobile Ads SDK that the app's recovered
 * helper files name; only the members they call.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import unnamed.TaskFuture;

/** A future task that is also a TaskFuture. */
public class o3<V> extends FutureTask<V> implements TaskFuture<V> {
    public o3(Callable<V> callable) {
        super(callable);
    }

    /** A task that runs the runnable and completes with the given result. */
    public static <V> o3<V> D(Runnable runnable, V result) {
        return new o3<>(Executors.callable(runnable, result));
    }
}
