package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.welveza.recetas.de.comida.peruana.MyApplication;

/**
 * Loads and shows the app-open ad.
 */
public class AppOpenAdManager {
    public AppOpenAd appOpenAd;
    public boolean isLoadingAd;
    public boolean isShowingAd;

    /** Asks for an ad unless one is loaded or already being asked for. */
    public void loadAd(Activity activity, String adUnitId) {
        // Prevents a second request while one is pending, and keeps a loaded ad from being
        // replaced before it is shown.
        if (isLoadingAd || appOpenAd != null) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(activity, adUnitId, AppUtils2.buildAdRequest(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                isLoadingAd = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failed load leaves appOpenAd null, so the next show or load asks again.
                isLoadingAd = false;
            }
        });
    }

    /** Shows the ad when one is loaded, else asks for one. */
    public void showAdIfAvailable(Activity activity, String adUnitId) {
        showAdIfAvailable(activity, adUnitId, () -> {
        });
    }

    /**
     * Shows the ad when one is loaded and calls back once it is closed; with none loaded, asks for
     * one and calls back at once.
     */
    public void showAdIfAvailable(Activity activity, String adUnitId, MyApplication.Callback callback) {
        // While an ad is on screen, the callback is never called for this request.
        if (isShowingAd) {
            return;
        }
        if (appOpenAd == null) {
            callback.onDismissed();
            loadAd(activity, adUnitId);
            return;
        }
        // A failed show is handled like a dismissal, so the caller carries on either way.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                closed(activity, adUnitId, callback);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                closed(activity, adUnitId, callback);
            }
        });
        // Set before show() so that a call arriving during the showing is ignored.
        isShowingAd = true;
        appOpenAd.show(activity);
    }

    private void closed(Activity activity, String adUnitId, MyApplication.Callback callback) {
        // An app-open ad is shown only once, so it is dropped and a new one is requested after
        // each showing.
        appOpenAd = null;
        isShowingAd = false;
        callback.onDismissed();
        loadAd(activity, adUnitId);
    }
}
