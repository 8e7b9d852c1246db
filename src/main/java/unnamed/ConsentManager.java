/*
 * Lazily created singleton around the consent SDK's ConsentInformation. gatherConsent first
 * refreshes the consent status, then loads and shows the form when one is required. canRequestAds
 * reports the outcome, and AdsInitializer checks it before starting ads. showPrivacyOptionsForm
 * opens the form where the user can change an earlier choice.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Gathers the user's consent to ads through the consent SDK, and says whether ads may be asked for.
 */
public final class ConsentManager {
    private static ConsentManager instance;
    private final ConsentInformation consentInformation;

    private ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static synchronized ConsentManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton does not hold the first activity;
            // later calls ignore the context they pass.
            instance = new ConsentManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Updates the consent information, shows the form when it is required, then calls back. */
    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        // After a successful update the form step runs and passes its outcome on; a failed update
        // goes straight to the listener. Either way the listener is called once, with the
        // FormError of whichever step ended the flow.
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener::consentGatheringComplete),
                listener::consentGatheringComplete);
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, listener);
    }

    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError error);
    }
}
