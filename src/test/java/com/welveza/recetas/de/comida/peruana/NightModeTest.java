/*
 * Checks SettingActivity's night-mode switch. Turning it on stores the choice, which
 * ConnectivityChecker.isNightMode reads back, and sets AppCompatDelegate's process-wide default to
 * MODE_NIGHT_YES; the settings screen then finishes and starts itself again. The default is then
 * reset by hand, and SplashActivity must restore the stored choice while it moves on to
 * MainActivity. Switching off stores and applies day mode. The default night mode is static, so
 * each step sees what the one before it left.
 */
package com.welveza.recetas.de.comida.peruana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatDelegate;

import com.welveza.recetas.de.comida.peruana.Activities.MainActivity;
import com.welveza.recetas.de.comida.peruana.Activities.SettingActivity;
import com.welveza.recetas.de.comida.peruana.Activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ConnectivityChecker;

/**
 * Night mode recreates every live AppCompat activity, and a MainActivity that is destroyed outside
 * its restart path ends the process: this class, in a JVM of its own, never opens MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class NightModeTest {
    @Test
    public void nightModeIsSavedAppliedRestartsTheScreenAndAppliesOnTheNextStart() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // setChecked fires the switch's listener just as a tap would, so the store, apply and
        // restart all happen inside this call.
        settings.nightModeSwitch.setChecked(true);
        assertTrue(new ConnectivityChecker(settings).isNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(settings.isFinishing());
        assertEquals(SettingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Resetting the default by hand leaves the stored choice as the only way the splash can
        // get back to night mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.advance(4600);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A fresh settings screen; switching it off must store false and set MODE_NIGHT_NO.
        settings.nightModeSwitch.setChecked(false);
        assertFalse(new ConnectivityChecker(settings).isNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

}
