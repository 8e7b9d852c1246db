/*
 * Stand-in (stubs/) for an internal class of the Google Mobile Ads SDK that the app's recovered
 * helper files name; only the members they call.
 */
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A video surface that reports events, by name with string arguments, to the ad. */
public class zzcfz {
    private final List<String> events = new ArrayList<>();

    public static void x(zzcfz surface, String event, String... args) {
        surface.events.add(args.length == 0 ? event : event + Arrays.toString(args));
    }

    public List<String> getEvents() {
        return events;
    }
}
