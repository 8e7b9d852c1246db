/*
 * Keeps a queue of loaded interstitial ads for one activity, which load() tops up to count.
 * pending counts requests still in flight, so repeated load calls never ask for more ads than are
 * missing. showThen takes the oldest loaded ad, shows it, and runs the task once the ad is
 * dismissed or fails to show. With no ad loaded it runs the task at once. Every path through
 * showThen ends with load(), so the queue is refilled after each use.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.welveza.recetas.de.comida.peruana.R;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Keeps up to count interstitial ads loaded for an activity, and shows one before a task.
 */
public class InterstitialLoader {
    private final Activity activity;
    private final Deque<InterstitialAd> loaded = new ArrayDeque<>();
    private int count = 1;
    private int pending;

    private InterstitialLoader(Activity activity) {
        this.activity = activity;
    }

    public static InterstitialLoader create(Activity activity) {
        return new InterstitialLoader(activity);
    }

    public InterstitialLoader setCount(int count) {
        this.count = count;
        return this;
    }

    /** Asks for as many ads as are missing from count. */
    public void load() {
        // Starts from the ads held plus those in flight; for example, with count 2, one ad loaded
        // and none pending, i starts at 1 and one request is sent.
        for (int i = loaded.size() + pending; i < count; i++) {
            pending++;
            InterstitialAd.load(activity, activity.getString(R.string.admob_interstitial_id), AppUtils2.buildAdRequest(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // Each callback lowers pending, so a finished or failed request frees
                            // its slot; a failure is not retried until load runs again.
                            pending--;
                            loaded.add(ad);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            pending--;
                        }
                    });
        }
    }

    /** Shows a loaded ad and runs the task when it is closed; with none loaded, runs it at once. */
    public void showThen(Runnable task) {
        // poll returns null on an empty queue instead of throwing, and that null selects the no-ad
        // path.
        InterstitialAd ad = loaded.poll();
        if (ad == null) {
            task.run();
            load();
            return;
        }
        // The callback is set before show so both dismissal and a failure to show are caught, and
        // the task runs in either case.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                task.run();
                load();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
                task.run();
                load();
            }
        });
        ad.show(activity);
    }
}
