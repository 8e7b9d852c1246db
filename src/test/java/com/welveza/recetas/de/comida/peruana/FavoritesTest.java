/*
 * Exercises the favourites feature on Robolectric. It covers the details screen's button and menu
 * item toggling a saved row, the favourites list screen, rows surviving a reopen of the Room
 * database, a foreign table schema being refused, and DAO behaviour on duplicate and unknown ids.
 * Before each test MainActivity is built, and the dao is taken from its static favoriteDatabase,
 * so every test reaches the database through that static. A recipe server is started once for the
 * class, and details() waits for DetailsActivity to load the requested recipe before handing it
 * back.
 */
package com.welveza.recetas.de.comida.peruana;

import static com.welveza.recetas.de.comida.peruana.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.welveza.recetas.de.comida.peruana.Activities.DetailsActivity;
import com.welveza.recetas.de.comida.peruana.Activities.FavoriteActivity;
import com.welveza.recetas.de.comida.peruana.Activities.MainActivity;
import com.welveza.recetas.de.comida.peruana.Models.FavoriteRecipe;
import com.welveza.recetas.de.comida.peruana.Utils.FavoriteDatabase;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.FavoriteRecipeDao;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    /**
     * Read anew before each test from MainActivity's static database; it is no longer usable once
     * a test closes that database.
     */
    private FavoriteRecipeDao dao;

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the whole class; details() and the favourites screen load recipe 19
        // from it.
        AppTestSupport.startRecipeServer();
    }

    @Before
    public void mainBuildsTheDatabase() {
        // MainActivity is set up before favoriteDatabase is read on the next line, and the dao for
        // every test comes from that static.
        Robolectric.buildActivity(MainActivity.class).setup();
        dao = MainActivity.favoriteDatabase.favoriteDao();
    }

    /**
     * Opens DetailsActivity with the two extras it reads and returns only once its recipeNumber
     * equals the id, so callers always get a loaded recipe; a non-numeric id makes parseInt throw
     * NumberFormatException before any waiting.
     */
    private static DetailsActivity details(String id) throws InterruptedException {
        Intent intent = new Intent().putExtra("recipeId", id).putExtra("recipeCategoryName", "Postres");
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        waitFor("the recipe", () -> details.recipeNumber == Integer.parseInt(id));
        return details;
    }

    /** The colour at the centre of the view, drawn at its own size. */
    private static int centreColour(View view) {
        // Passing 0 for both specs means UNSPECIFIED, so the view takes its natural size and
        // layout pins it there; a view that measures 0 wide or high would make createBitmap throw
        // IllegalArgumentException.
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The pixel is taken from the integer centre, for example (24, 24) on a 48 by 48 button,
        // as a packed ARGB int.
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void detailsButtonAndMenuItemToggleTheFavourite() throws Exception {
        DetailsActivity details = details("19");
        // getCreatedFromResId tells which drawable resource the button holds, so the unsaved state
        // is the border icon.
        assertEquals(R.drawable.ic_baseline_favorite_border, shadowOf(details.favoriteButton.getDrawable()).getCreatedFromResId());
        int unsavedColour = centreColour(details.favoriteButton);

        // One click must do four things together: save the row (isFavorite gives 1), toast, swap
        // to the filled icon and store the recipe's name and type.
        details.favoriteButton.performClick();
        assertNotEquals("the saved button looks the same", unsavedColour, centreColour(details.favoriteButton));
        assertEquals(1, dao.isFavorite(19));
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_baseline_favorite, shadowOf(details.favoriteButton.getDrawable()).getCreatedFromResId());
        assertEquals("Picarones", dao.getAll().get(0).getRecipeName());
        assertEquals("Post", dao.getAll().get(0).getRecipeType());

        // The menu item toggles the same saved state as the button, so on a saved recipe it
        // removes the row. The icon check assumes the favourite item sits at menu index 1.
        shadowOf(details).clickMenuItem(R.id.action_favorite);
        assertEquals(0, dao.isFavorite(19));
        assertEquals("Remove From Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_baseline_favorite_border,
                shadowOf(details.optionsMenu.getItem(1).getIcon()).getCreatedFromResId());

        // A third toggle saves again, showing that the menu item works in both directions.
        shadowOf(details).clickMenuItem(R.id.action_favorite);
        assertEquals(1, dao.isFavorite(19));
    }

    @Test
    public void favouritesScreenListsTheSavedOnesAndOpensThem() throws Exception {
        FavoriteActivity empty = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        // Assumes the test starts with no saved rows, so the empty view is shown.
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());

        details("19").favoriteButton.performClick();
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        RecyclerView list = activity.findViewById(R.id.rec);
        // RecyclerView creates view holders only after layout. Without these two calls
        // findViewHolderForAdapterPosition returns null and the click fails with a
        // NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tapped row must reopen DetailsActivity with the same id and category extras that
        // details() used.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("19", opened.getStringExtra("recipeId"));
        assertEquals("Postres", opened.getStringExtra("recipeCategoryName"));
    }

    @Test
    public void favouritesStayAfterTheDatabaseIsOpenedAgain() {
        // Every column except id, name, image, time and category is null, so the reopen also
        // checks that nulls and accented text come back unchanged.
        FavoriteRecipe recipe = new FavoriteRecipe(5, "Ceviche de champiñones", "ceviches.png", null, null, null, null,
                null, "45 min", null, null, null, "Ceviches");
        dao.addFavorite(recipe);
        // Closing first lets the reopen below open the same file anew; the test fails if
        // MainActivity's database is not named "myfavdb".
        MainActivity.favoriteDatabase.close();

        FavoriteDatabase reopened = Room.databaseBuilder(RuntimeEnvironment.getApplication(), FavoriteDatabase.class, "myfavdb")
                .allowMainThreadQueries().build();
        FavoriteRecipe read = reopened.favoriteDao().getAll().get(0);
        assertEquals("Ceviche de champiñones", read.getRecipeName());
        assertEquals("Ceviches", read.getRecipeCategoryName());
        assertNull(read.getRecipeVideo());
        reopened.close();
    }

    @Test
    public void aTableThatDiffersFromTheSchemaIsRefused() {
        SQLiteDatabase other = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("otherdb"), null);
        // The table has only two of the entity's columns, so Room's schema check on open must
        // reject it.
        other.execSQL("CREATE TABLE favoritelist (id INTEGER NOT NULL, recipe_name TEXT, PRIMARY KEY(id))");
        other.close();

        FavoriteDatabase reopened = Room.databaseBuilder(RuntimeEnvironment.getApplication(), FavoriteDatabase.class, "otherdb")
                .allowMainThreadQueries().build();
        // build() succeeds because Room opens the file only on first use, so the refusal surfaces
        // from the first query, and its message names the mismatched table.
        IllegalStateException refused = assertThrows(IllegalStateException.class, () -> reopened.favoriteDao().getAll());
        assertTrue(refused.getMessage().contains("favoritelist"));
    }

    @Test
    public void addingAnIdTwiceFailsAndRemovingAnUnknownOneDoesNothing() {
        // Only the id is set. Adding the same id again must hit the primary-key constraint rather
        // than replace the row.
        FavoriteRecipe recipe = new FavoriteRecipe();
        recipe.setId(3);
        dao.addFavorite(recipe);
        assertThrows(SQLiteConstraintException.class, () -> dao.addFavorite(recipe));

        FavoriteRecipe unknown = new FavoriteRecipe();
        unknown.setId(99);
        // Deleting an id that was never stored neither throws nor touches the existing row, so the
        // count stays 1.
        dao.deleteFavorite(unknown);
        assertEquals(1, dao.getAll().size());
        // isFavorite returns an int, and for an absent id it is anything but 1.
        assertFalse(dao.isFavorite(99) == 1);
    }
}
