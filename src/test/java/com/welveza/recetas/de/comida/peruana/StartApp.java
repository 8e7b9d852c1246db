package com.welveza.recetas.de.comida.peruana;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.welveza.recetas.de.comida.peruana.Activities.MainActivity;
import com.welveza.recetas.de.comida.peruana.Activities.SplashActivity;
import com.welveza.recetas.de.comida.peruana.Fragment.LatestFragment;
import com.welveza.recetas.de.comida.peruana.Models.Recipe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): with the stand-in recipe server running, launches SplashActivity as
 * the launcher does, follows it to MainActivity, waits for the latest recipes and prints what the
 * main screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The recipe server must be up before the splash, or the latest list would have nothing to
        // load.
        AppTestSupport.startRecipeServer();
        // as Android does before any activity, the host starts the manifest's lifecycle-process provider
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.welveza.recetas.de.comida.peruana.lifecycle-process");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Waits only until the splash has started something, then takes that intent as it is.
        AppTestSupport.waitFor("the splash to open the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // MainActivity starts from the exact intent the splash sent, as the system would start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        LatestFragment latest = (LatestFragment) main.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        // Printing earlier would show only the title, because the latest recipes load in the
        // background.
        AppTestSupport.waitFor("the latest recipes", () -> !latest.recipes.isEmpty());

        System.out.println("== " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle() + " ==");
        // The list holds Object, so each entry is cast to Recipe to read its fields.
        for (Object recipe : latest.recipes) {
            System.out.println(" - " + ((Recipe) recipe).getRecipeName() + " (" + ((Recipe) recipe).getRecipeCategoryName()
                    + ", " + ((Recipe) recipe).getRecipeTime() + ")");
        }
    }
}
