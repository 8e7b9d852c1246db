package com.welveza.recetas.de.comida.peruana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.welveza.recetas.de.comida.peruana.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * ConsentManager keeps the consent information of the first context for the whole process: this
 * class, in a JVM of its own, is the first to start MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * Counts the "MobileAds initialized" lines logged under the "Ads" tag, so each start of the
     * ads SDK adds exactly one to the total.
     */
    private static long sdkStarts() {
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.equals("MobileAds initialized")).count();
    }

    @Test
    public void consentAllowsTheAdsSdkToStartOnce() {
        // No consent status is stored yet, so even after 10 ms of queued work has run, this first
        // start must leave the SDK unstarted.
        MainActivity withoutConsent = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.advance(10);
        assertFalse(withoutConsent.adsInitialized.get());
        assertEquals(0, sdkStarts());

        // Writes OBTAINED where ConsentInformation reads its status; the next MainActivity must
        // then start the SDK exactly once.
        RuntimeEnvironment.getApplication().getSharedPreferences(ConsentInformation.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putInt(ConsentInformation.KEY_STATUS, ConsentInformation.OBTAINED).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.advance(10);
        assertTrue(main.adsInitialized.get());
        assertEquals(1, sdkStarts());
        // a later consent callback starts nothing again: no new interstitial is asked for
        long interstitials = AppTestSupport.adRequests("interstitial-unit");
        main.onConsentInfoUpdated(null);
        assertEquals(interstitials, AppTestSupport.adRequests("interstitial-unit"));
    }
}
