/*
 * Follows the app's launch path. After the scheduler advances, SplashActivity must have started
 * MainActivity. MainActivity, built from that very intent, must then fill its recycler with the
 * latest recipes from the server, started once for the class, and show the first one's title in
 * its first row.
 */
package com.welveza.recetas.de.comida.peruana;

import static com.welveza.recetas.de.comida.peruana.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welveza.recetas.de.comida.peruana.Activities.MainActivity;
import com.welveza.recetas.de.comida.peruana.Activities.SplashActivity;
import com.welveza.recetas.de.comida.peruana.Models.Recipe;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startRecipeServer();
    }

    @Test
    public void splashOpensMainWhichListsTheLatestRecipes() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After this advance the splash must already have started the main screen;
        // getNextStartedActivity would return null otherwise.
        AppTestSupport.advance(4600);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opens the main screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built from the splash's own intent so any extras it set reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The adapter is attached only once the latest recipes arrive, so both conditions are
        // needed; the server is expected to return 20.
        waitFor("the latest recipes", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        ArrayList<Recipe> recipes = ((com.welveza.recetas.de.comida.peruana.Fragment.LatestFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.container_fragment)).recipes;
        assertEquals("Tiradito de lenguado", recipes.get(0).getRecipeName());
        list.measure(0, 0);
        // Layout creates the view holders; without it the holder for position 0 is null.
        list.layout(0, 0, 480, 2000);
        TextView firstTitle = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvRecipeTitle);
        assertEquals("Tiradito de lenguado", firstTitle.getText().toString());
    }
}
