/*
 * Robolectric tests of browsing the recipe server's data. They cover the latest list with paging
 * and pull-to-refresh, the categories, one category's recipes, search, recipe details with
 * full-size images, and how each screen reports a failed load. Each test starts an activity, then
 * uses waitFor to run the main looper until a field of the activity or fragment holds the expected
 * state. Loads of further pages are triggered by laying out a RecyclerView at a fixed size and
 * scrolling it to the end. Where a request must fail, recordRequests installs a queue that logs
 * each URL and throws NoConnectionError while a flag is set.
 */
package com.welveza.recetas.de.comida.peruana;

import static com.welveza.recetas.de.comida.peruana.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.welveza.recetas.de.comida.peruana.Activities.ActivityFullSizeImage;
import com.welveza.recetas.de.comida.peruana.Activities.CategoryActivity;
import com.welveza.recetas.de.comida.peruana.Activities.DetailsActivity;
import com.welveza.recetas.de.comida.peruana.Activities.MainActivity;
import com.welveza.recetas.de.comida.peruana.Activities.RecipesActivity;
import com.welveza.recetas.de.comida.peruana.Activities.SearchActivity;
import com.welveza.recetas.de.comida.peruana.Fragment.LatestFragment;
import com.welveza.recetas.de.comida.peruana.Models.Recipe;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConnectivityChecker;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {
    /**
     * A BindException from a server started by an earlier test class is swallowed, so each class
     * may call this.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startRecipeServer();
    }

    /**
     * This makes ConnectivityManager report no active network for the rest of the test.
     */
    private static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null NetworkInfo means no active network.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * The latest recipes are shown by the fragment placed in container_fragment.
     */
    private static LatestFragment latest(MainActivity main) {
        return (LatestFragment) main.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
    }

    /**
     * 800 px is tall enough for the latest list's checks.
     */
    private static void layOut(RecyclerView list) {
        layOut(list, 800);
    }

    /**
     * EXACTLY specs give the list a known size and a known set of bound rows. A small height
     * leaves rows below the edge, so scrolling to the end really moves the list.
     */
    private static void layOut(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
    }

    /** Scrolls up, then down to the end, as a user does to load more. */
    private static void scrollToTheEnd(RecyclerView list) {
        // The upward scroll first makes the downward one an actual move, even if the list already
        // sat at the end. scrollBy stops at the list's bounds, so 100000 px just means as far as
        // it goes.
        list.scrollBy(0, -100_000);
        list.scrollBy(0, 100_000);
    }

    private static void pull(SwipeRefreshLayout swipeRefresh) throws Exception {
        // SwipeRefreshLayout keeps its refresh listener in the private mListener field. Calling it
        // directly has the same effect as a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefresh)).onRefresh();
    }

    @Test
    public void latestScrollAppendsTheNextPageAndRefreshReloads() throws Exception {
        // The test flips this flag to fail or pass each later request.
        AtomicBoolean down = new AtomicBoolean();
        AppTestSupport.recordRequests(down);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LatestFragment fragment = latest(main);
        waitFor("page 1", () -> fragment.recipes.size() == 20);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        layOut(list);
        // a load-more that fails leaves the page count, so the next scroll asks for that page again
        down.set(true);
        scrollToTheEnd(list);
        // canLoadMore turning true again shows the failed load has been handled.
        waitFor("the failure", () -> fragment.canLoadMore);
        assertEquals(1, fragment.page);
        down.set(false);
        // scrolling down to the end of the list asks for the next page
        scrollToTheEnd(list);
        // 22 minus the first page's 20 means page 2 on this server adds 2 recipes.
        waitFor("page 2 appended", () -> fragment.recipes.size() == 22);
        assertEquals(2, fragment.page);

        // a pull on the list: it is emptied at once and page 1 is loaded again a second later
        pull(fragment.swipeRefresh);
        assertTrue(fragment.recipes.isEmpty());
        waitFor("the reload", () -> !fragment.recipes.isEmpty());
        // The reload gives the full first page of 20 again, and the page count is back at 1.
        assertEquals(20, fragment.recipes.size());
        assertEquals(1, fragment.page);
    }

    @Test
    public void latestRulesEmptyAnswerAndPostMissingAKey() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LatestFragment fragment = latest(main);
        waitFor("page 1", () -> fragment.recipes.size() == 20);

        // The first post carries only recipe_id and is not added, so the list grows from 20 to 21.
        // The complete second post lands at index 20.
        fragment.parseRecipes(new JSONObject("{\"posts\":[{\"recipe_id\":\"90\"},"
                + "{\"recipe_id\":\"91\",\"recipe_title\":\"Chupe\",\"recipe_image\":\"sopas.png\",\"video_url\":\"\","
                + "\"content_type\":\"Post\",\"recipe_description\":\"d\",\"recipe_time\":\"5 min\",\"category_name\":\"Sopas\"}]}"));
        assertEquals(21, fragment.recipes.size());
        assertEquals("Chupe", ((Recipe) fragment.recipes.get(20)).getRecipeName());

        // an empty later page leaves the list showing; an empty first page says there are none
        fragment.parseRecipes(new JSONObject("{\"status\":\"ok\",\"posts\":[]}"));
        assertEquals(View.GONE, fragment.noItemLayout.getVisibility());
        // An empty list makes the same empty answer count as a first page, so the no-items layout
        // now shows.
        fragment.recipes.clear();
        fragment.parseRecipes(new JSONObject("{\"status\":\"ok\",\"posts\":[]}"));
        assertEquals(View.VISIBLE, fragment.noItemLayout.getVisibility());
    }

    @Test
    public void categoriesListedAndATapOpensThatCategory() throws Exception {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // The server has 4 categories.
        waitFor("the categories", () -> activity.categories.size() == 4);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        layOut(list);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ceviches", ((TextView) first.findViewById(R.id.tvCategoryName)).getText().toString());
        // Only the leading count is checked, since the text continues after it.
        assertTrue(((TextView) first.findViewById(R.id.tvRecipesCount)).getText().toString().startsWith("6 "));

        // The tap must start RecipesActivity with that category's id and name as the extras it
        // checks.
        first.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("categoryID"));
        assertEquals("Ceviches", opened.getStringExtra("categoryName"));
    }

    @Test
    public void categoriesOfflineRefreshShowsTheRetrySnackbar() throws Exception {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        waitFor("the categories", () -> activity.categories.size() == 4);
        // The network goes only after the first load succeeded, so only the reload meets the
        // offline state.
        goOffline();
        activity.reload();
        AppTestSupport.advance(100);
        // The snackbar's message and its retry action are found by text anywhere under the decor
        // view.
        assertTrue(containsText(activity.getWindow().getDecorView(), activity.getString(R.string.no_data_found)));
        assertTrue(containsText(activity.getWindow().getDecorView(), activity.getString(R.string.option_retry)));
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the string exactly.
     * contentEquals compares any CharSequence, spanned text included, by its characters.
     */
    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void categoryRecipesListThatCategoryOrNone() throws Exception {
        Intent intent = new Intent().putExtra("categoryID", "3").putExtra("categoryName", "Postres");
        // Category 3 answers 7 recipes, each of which must carry the category name Postres.
        RecipesActivity desserts = Robolectric.buildActivity(RecipesActivity.class, intent).setup().get();
        waitFor("the desserts", () -> desserts.recipes.size() == 7);
        for (Object recipe : desserts.recipes) {
            assertEquals("Postres", ((Recipe) recipe).getRecipeCategoryName());
        }
        Intent soups = new Intent().putExtra("categoryID", "4").putExtra("categoryName", "Sopas");
        RecipesActivity none = Robolectric.buildActivity(RecipesActivity.class, soups).setup().get();
        // Category 4 answers no recipes, which shows noItemView.
        waitFor("the empty answer", () -> none.noItemView.getVisibility() == View.VISIBLE);

        View loadMoreBar = desserts.findViewById(R.id.relativeLayoutLoadMore);
        // The load-more bar is shown by hand, so the test can prove onLoadMoreError hides it.
        loadMoreBar.setVisibility(View.VISIBLE);
        desserts.onLoadMoreError(new VolleyError("offline"));
        // 300 ms of looper time runs the view changes the error makes.
        AppTestSupport.advance(300);
        assertEquals(View.GONE, loadMoreBar.getVisibility());
        assertTrue(containsText(desserts.getWindow().getDecorView(), desserts.getString(R.string.msg_offline)));
        assertTrue(containsText(desserts.getWindow().getDecorView(), desserts.getString(R.string.option_retry)));
    }

    @Test
    public void categoryRecipesAskForTheFailedPageAgainAndStartOverAfterARefresh() throws Exception {
        AtomicBoolean down = new AtomicBoolean();
        // The recorded URLs show which page each load asked for.
        List<String> asked = AppTestSupport.recordRequests(down);
        RecipesActivity dishes = Robolectric.buildActivity(RecipesActivity.class,
                new Intent().putExtra("categoryID", "2")).setup().get();
        waitFor("the dishes", () -> dishes.recipes.size() == 9);
        // At 300 px, rows of the 9 recipes lie below the edge, so scrolling really reaches the
        // end.
        layOut(dishes.recyclerView, 300);
        down.set(true);
        scrollToTheEnd(dishes.recyclerView);
        waitFor("the failure", () -> dishes.canLoadMore);
        down.set(false);
        scrollToTheEnd(dishes.recyclerView);
        // canLoadMore going true again marks the end of the retried load.
        waitFor("page 2", () -> dishes.canLoadMore);
        // The failed attempt and the retry are the last two requests, and both ask for page 2: the
        // failure did not move the page on.
        assertTrue(asked.get(asked.size() - 2).contains("&page=2&"));
        assertTrue(asked.get(asked.size() - 1).contains("&page=2&"));

        // After the pull reloads page 1, the next load asks for page 2 again rather than
        // continuing from the earlier count.
        pull(dishes.swipeRefreshLayout);
        waitFor("the reload", () -> dishes.recipes.size() == 9);
        layOut(dishes.recyclerView, 300);
        scrollToTheEnd(dishes.recyclerView);
        waitFor("page 2 after the refresh", () -> dishes.canLoadMore);
        assertTrue(asked.get(asked.size() - 1).contains("&page=2&"));
    }

    @Test
    public void searchListsTheMatchesOrNone() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        assertTrue(main.searchView.isSearchOpen());
        main.searchView.setQuery("CEVICHE", true);
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), asked.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, asked).setup().get();
        // 4 matches, each containing ceviche in lower case, though the query was typed in upper
        // case.
        waitFor("the matches", () -> search.recipes.size() == 4);
        for (Recipe recipe : search.recipes) {
            assertTrue(recipe.getRecipeName().toLowerCase().contains("ceviche"));
        }
        // scrolling to the end asks for the next page of matches, which is empty
        layOut(search.recyclerView, 300);
        scrollToTheEnd(search.recyclerView);
        // canLoadMore is false right after the scroll, so a next-page load has started. Once that
        // empty page is handled it turns true and the list stays at 4.
        assertFalse(search.canLoadMore);
        waitFor("the next page", () -> search.canLoadMore);
        assertEquals(4, search.recipes.size());
        // A query for pizza matches nothing, so noItemView is shown.
        SearchActivity nothing = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("recipeSearch", "pizza")).setup().get();
        waitFor("no match", () -> nothing.noItemView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void detailsShowTheRecipeAndTheImageOpensFullSize() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent().putExtra("recipeId", "10").putExtra("recipeCategoryName", "Platos de fondo");
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        waitFor("the recipe", () -> "Seco de res".contentEquals(details.recipeNameView.getText()));
        // Recipe 10's answer gives 230 views, shown with the word Person.
        assertEquals("230 Person", details.viewsView.getText().toString());
        assertEquals(View.INVISIBLE, details.videoIconView.getVisibility());
        assertEquals("Platos de fondo", details.getSupportActionBar().getTitle().toString());
        assertEquals("Platos de fondo", details.categoryView.getText().toString());
        assertEquals(View.VISIBLE, details.mainLayout.getVisibility());
        // The day-mode HTML header sets the text colour #3A3D4E. The night screen below checks for
        // background #19202A instead.
        assertTrue(details.htmlHeader.contains("color:#3A3D4E"));
        assertEquals("fondos.png", details.recipeImageUrl);
        // the server's image, center-cropped to the view (the placeholder keeps its own size)
        waitFor("the image from the server's /upload/", () -> details.recipeImageView.getDrawable() != null
                && details.recipeImageView.getDrawable().getIntrinsicWidth() == details.recipeImageView.getWidth());

        // Night mode is turned on before the second details screen is built, so that screen's
        // header uses the night style.
        new ConnectivityChecker(details).setNightMode(true);
        DetailsActivity night = Robolectric.buildActivity(DetailsActivity.class,
                new Intent().putExtra("recipeId", "7")).setup().get();
        // htmlHeader stays null until the recipe has loaded.
        waitFor("the recipe at night", () -> night.htmlHeader != null);
        assertTrue(night.htmlHeader.contains("background: #19202A"));
        // a video recipe: its image opens no full-size view
        assertEquals("video", night.recipeType);
        assertEquals(View.GONE, night.videoIconView.getVisibility());

        // The first recipe is not a video, so a tap on its image starts ActivityFullSizeImage with
        // the image file name.
        details.recipeImageView.performClick();
        Intent full = shadowOf(details).getNextStartedActivity();
        assertEquals(ActivityFullSizeImage.class.getName(), full.getComponent().getClassName());
        ActivityFullSizeImage image = Robolectric.buildActivity(ActivityFullSizeImage.class, full).setup().get();
        // The full-size screen keeps the file name it was given as imageId.
        assertEquals(details.recipeImageUrl, image.imageId);
        // A drawable as wide as the view is the server's image scaled to fit, not the placeholder.
        waitFor("the full-size image", () -> image.photoView.getDrawable() != null
                && image.photoView.getDrawable().getIntrinsicWidth() == image.photoView.getWidth());
    }

    @Test
    public void detailsThatFailToLoadStopTheSpinnerAndSaySo() throws Exception {
        // Every request fails from the start, because this flag is never cleared.
        AppTestSupport.recordRequests(new AtomicBoolean(true));
        Robolectric.buildActivity(MainActivity.class).setup();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                new Intent().putExtra("recipeId", "10")).setup().get();
        // The spinner stopping shows the error path ran; that path reports no_data_found as a
        // toast.
        waitFor("the spinner to stop", () -> !details.refreshLayout.isRefreshing());
        assertEquals(details.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());
    }
}
