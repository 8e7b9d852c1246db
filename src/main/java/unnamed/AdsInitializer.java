/*
 * Lazily created singleton that starts the Mobile Ads SDK at most once per process, gated on
 * ConsentManager's answer.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ads SDK once, and only when the user's consent allows ads.
 */
public final class AdsInitializer {
    private static AdsInitializer instance;
    private boolean initialized;

    private AdsInitializer() {
    }

    public static synchronized AdsInitializer getInstance() {
        if (instance == null) {
            instance = new AdsInitializer();
        }
        return instance;
    }

    public void init(Activity activity) {
        // The flag is checked first, so later calls skip the consent lookup. While consent does
        // not allow ads nothing is set, so a later call can still initialize.
        if (!initialized && ConsentManager.getInstance(activity).canRequestAds()) {
            initialized = true;
            MobileAds.initialize(activity.getApplicationContext());
        }
    }
}
