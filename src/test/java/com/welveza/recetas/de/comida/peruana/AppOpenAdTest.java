package com.welveza.recetas.de.comida.peruana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.welveza.recetas.de.comida.peruana.Activities.MainActivity;
import com.welveza.recetas.de.comida.peruana.Activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * ProcessLifecycleOwner keeps every application's observer for the whole process: this class, in a
 * JVM of its own, has the only one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    @Test
    public void splashAsksForTheAppOpenAdAndStillOpensMain() {
        // the host starts the manifest's lifecycle-process provider, as Android does before any activity
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.welveza.recetas.de.comida.peruana.lifecycle-process");
        MyApplication.isInitialized = true;
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        long asked = AppTestSupport.adRequests("app-open-unit");
        assertTrue(asked >= 1);
        AppTestSupport.advance(4600);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // the app goes to the background and comes back: the manager is asked again
        controller.pause().stop();
        // ProcessLifecycleOwner reports the stop only after a short delay; advancing 1 s lets it
        // reach CREATED.
        AppTestSupport.advance(1000);
        assertEquals(Lifecycle.State.CREATED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        // Counted just before start, so only the return to the foreground is measured.
        long before = AppTestSupport.adRequests("app-open-unit");
        controller.start();
        assertEquals(before + 1, AppTestSupport.adRequests("app-open-unit"));
    }
}
