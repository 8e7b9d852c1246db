/*
 * Drives MainActivity's navigation drawer and its back-press exit dialog, plus SettingActivity's
 * grid, version, privacy and share rows, against a recipe server started once for the class.
 * Before each test, Constant's static themeChanged and restarting flags are cleared and a fresh
 * MainActivity is built. After each test, AppConfig's store flags and themeChanged are cleared,
 * since these statics would otherwise carry into the next test. select() hands a drawer item
 * straight to the listener and returns the activity intent it caused.
 */
package com.welveza.recetas.de.comida.peruana;

import static com.welveza.recetas.de.comida.peruana.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.welveza.recetas.de.comida.peruana.Activities.CategoryActivity;
import com.welveza.recetas.de.comida.peruana.Activities.FavoriteActivity;
import com.welveza.recetas.de.comida.peruana.Activities.MainActivity;
import com.welveza.recetas.de.comida.peruana.Activities.RecipesActivity;
import com.welveza.recetas.de.comida.peruana.Activities.SettingActivity;
import com.welveza.recetas.de.comida.peruana.Models.FavoriteRecipe;
import com.welveza.recetas.de.comida.peruana.Utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.ConnectivityChecker;
import unnamed.RecipeAdapter;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndDrawerTest {
    private MainActivity main;

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startRecipeServer();
    }

    @Before
    public void openMain() {
        // Cleared before MainActivity is built, so a value left by an earlier test cannot steer
        // its setup.
        Constant.themeChanged = false;
        Constant.restarting = false;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void resetFlags() {
        AppConfig.isSamsung = false;
        AppConfig.isAmazon = false;
        Constant.themeChanged = false;
    }

    /**
     * Calls the listener directly instead of tapping the drawer. getNextStartedActivity removes
     * the intent it returns, so successive calls each see only their own start, or null if the
     * item started nothing.
     */
    private Intent select(int itemId) {
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(itemId));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void gridModeMakesRecipeRowsUseThePagerLayout() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The grid choice is stored as the string "true" under the key "grid", which
        // RecipesActivity reads.
        settings.gridModeSwitch.setChecked(true);
        assertEquals("true", new ConnectivityChecker(settings).getValue("grid"));

        RecipesActivity recipes = Robolectric.buildActivity(RecipesActivity.class,
                new Intent().putExtra("categoryID", "2").putExtra("categoryName", "Platos de fondo")).setup().get();
        // Category 2 on the recipe server yields nine recipes.
        waitFor("the recipes", () -> recipes.recipes.size() == 9);
        RecyclerView list = recipes.recyclerView;
        list.measure(0, 0);
        // The 4000-pixel height gives row 1 room to be laid out; a shorter list might leave it
        // without a view holder, making the cast below null.
        list.layout(0, 0, 480, 4000);
        RecipeAdapter.RecipeViewHolder row = (RecipeAdapter.RecipeViewHolder) list.findViewHolderForAdapterPosition(1);
        // In grid mode each row's main layout stacks its children vertically.
        assertEquals(LinearLayout.VERTICAL, row.llMain.getOrientation());
    }

    @Test
    public void settingsPrivacyPolicyShareAndVersion() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The version row must show the app's version name.
        assertEquals("1.0", settings.versionText.getText().toString());

        settings.privacyPolicyLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's HTML comes from this asset, and the WebView is found by searching the
        // dialog window's view tree.
        assertTrue(settings.readAssetText("privacy.html").contains("<html>"));
        assertNotNull(findWebView(dialog.getWindow().getDecorView()));

        settings.shareAppLayout.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).getNextStartedActivity().getAction());
    }

    /**
     * Depth-first search over the view tree; returns the first WebView in child order, or null
     * when there is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void drawerOpensItsScreensAndShares() {
        assertEquals(CategoryActivity.class.getName(), select(R.id.nav_category).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), select(R.id.nav_setting).getComponent().getClassName());
        assertEquals(FavoriteActivity.class.getName(), select(R.id.nav_favorite).getComponent().getClassName());
        // After a favourite is saved, the same item still opens FavoriteActivity, so the drawer
        // goes there whether the list is empty or not.
        FavoriteRecipe saved = new FavoriteRecipe();
        saved.setId(4);
        MainActivity.favoriteDatabase.favoriteDao().addFavorite(saved);
        assertEquals(FavoriteActivity.class.getName(), select(R.id.nav_favorite).getComponent().getClassName());
        assertEquals(Intent.ACTION_CHOOSER, select(R.id.nav_share).getAction());
    }

    @Test
    public void rateOpensTheStoreThatAppConfigNames() {
        // With no store flag set, the rate link uses the market scheme.
        assertTrue(select(R.id.nav_rate).getData().toString().startsWith("market://details?id="));
        AppConfig.isAmazon = true;
        assertTrue(select(R.id.nav_rate).getData().toString().startsWith("amzn://apps/android?p="));
        // With both AppConfig flags set, the intent targets this store's package, so this flag
        // takes precedence over the other.
        AppConfig.isSamsung = true;
        Intent samsung = select(R.id.nav_rate);
        assertEquals("com.sec.android.app.samsungapps", samsung.getComponent().getPackageName());
    }

    @Test
    public void privacyOptionsWithoutAFormShowTheErrorToast() {
        // When no consent form can be loaded, the privacy item ends in an error toast once the
        // scheduler moves on.
        select(R.id.nav_privacy);
        AppTestSupport.advance(10);
        assertEquals("No consent server is reachable", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensTheExitDialogWithAMediumRectangleAd() {
        // Back goes through the dispatcher and opens an AlertDialog whose banner is a medium
        // rectangle.
        main.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(AdSize.MEDIUM_RECTANGLE, main.dialogBannerAd.getAdSize());

        // The bottom banner is hidden first so the test can tell that closing the dialog shows it
        // again.
        main.bottomBannerAd.setVisibility(View.GONE);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppTestSupport.advance(10);
        assertEquals(View.VISIBLE, main.bottomBannerAd.getVisibility());

        main.getOnBackPressedDispatcher().onBackPressed();
        main.bottomBannerAd.setVisibility(View.GONE);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button sends the user to the home screen (ACTION_MAIN with CATEGORY_HOME)
        // and also brings the bottom banner back.
        AppTestSupport.advance(10);
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(View.VISIBLE, main.bottomBannerAd.getVisibility());
    }
}
