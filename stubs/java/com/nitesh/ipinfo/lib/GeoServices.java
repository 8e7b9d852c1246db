/*
 * Stand-in for the geo lookup library com.nitesh.ipinfo.lib (stubs/): its lookup server cannot be
 * reached, so every lookup answers its callback with no GeoInfo and an error message. Member names
 * are readable ones, since the library's public names are not known here.
 */
package com.nitesh.ipinfo.lib;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.BiFunction;

public final class GeoServices {
    /** The holder of the one GeoServices instance. */
    public static final Holder holder = new Holder();

    /** Asks the lookup server; here it can't be reached, so the callback gets (null, error). */
    public void lookUp(BiFunction<GeoInfo, String, ?> callback) {
        Log.i("GeoServices", "geo lookup asked");
        new Handler(Looper.getMainLooper()).post(() -> callback.apply(null, "geo lookup server not reachable"));
    }

    public static final class Holder {
        private final GeoServices instance = new GeoServices();

        public GeoServices getInstance() {
            return instance;
        }
    }
}
