package com.welveza.recetas.de.comida.peruana;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLog;

import recipeserver.RecipeServer;

/**
 * Starts the stand-in recipe server once, runs the main looper, and counts the ad requests.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the recipe server at the app's setting, unless another test class already did. */
    public static void startRecipeServer() throws IOException {
        try {
            RecipeServer.start();
        } catch (BindException alreadyRunning) {
            // started by an earlier test class of this run
        }
    }

    /**
     * Gives the app a request queue whose network records each URL it is asked for and, while
     * {@code down} is set, fails as a dropped connection does.
     */
    public static List<String> recordRequests(AtomicBoolean down) {
        // Copy-on-write, because Volley's network thread adds URLs while the test thread reads
        // them.
        List<String> urls = new CopyOnWriteArrayList<>();
        BasicNetwork network = new BasicNetwork(new HurlStack());
        // NoCache sends every request to the network, so each one is recorded.
        RequestQueue queue = new RequestQueue(new NoCache(), request -> {
            urls.add(request.getUrl());
            if (down.get()) {
                // Volley reports a dropped connection as NoConnectionError, so the app takes its
                // offline path.
                throw new NoConnectionError();
            }
            return network.performRequest(request);
        });
        queue.start();
        // Replaces the app's queue, so later requests go through this recorder.
        MyApplication.getInstance().requestQueue = queue;
        return urls;
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // A wall-clock deadline, because the looper's clock only moves when the test advances it.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // The sleep lets background threads answer; idleFor then runs what they posted to the
            // main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** How many ad requests for this ad unit reached the ads stand-in, which logs each under "Ads". */
    public static long adRequests(String adUnitId) {
        // Matching "for <unit>:" keeps one unit id from counting inside a longer one; for example,
        // "banner-unit" does not match "xbanner-unit".
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.contains("for " + adUnitId + ":")).count();
    }

    /** Runs what the main looper has due within the given time. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
