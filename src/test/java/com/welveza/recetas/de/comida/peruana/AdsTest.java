/*
 * Robolectric tests of the app's ads against the recipe server. They cover banners on each screen,
 * the splash's app-open requests, the interstitial behind recipe taps, native ads in list rows,
 * and start-up services. Ad requests are counted from log lines under "Ads" through
 * AppTestSupport.adRequests, and scheduled work runs only when AppTestSupport.advance or waitFor
 * runs the main looper. The flags on MyApplication and AppConfig are static and shared by all
 * tests in the JVM, so resetFlags restores them after each test.
 */
package com.welveza.recetas.de.comida.peruana;

import static com.welveza.recetas.de.comida.peruana.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.FacebookSdk;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.welveza.recetas.de.comida.peruana.Activities.CategoryActivity;
import com.welveza.recetas.de.comida.peruana.Activities.DetailsActivity;
import com.welveza.recetas.de.comida.peruana.Activities.FavoriteActivity;
import com.welveza.recetas.de.comida.peruana.Activities.MainActivity;
import com.welveza.recetas.de.comida.peruana.Activities.RecipesActivity;
import com.welveza.recetas.de.comida.peruana.Activities.SplashActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import unnamed.AppConfig;
import unnamed.RecipeAdapter;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * startRecipeServer ignores the BindException of a server another test class already started,
     * so each class can call it.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startRecipeServer();
    }

    /**
     * Without this reset, a later test in the same JVM would start with developer mode on, ads
     * disabled or banners off.
     */
    @After
    public void resetFlags() {
        MyApplication.isInitialized = false;
        MyApplication.isDeveloperModeEnabled = false;
        AppConfig.adsDisabled = false;
        AppConfig.bannerEnabled = true;
    }

    /**
     * Expects the container's first child to be an AdView whose ad width in dp is the container's
     * pixel width over the density. For example, 480 px at density 1.5 gives 320.
     */
    private static void assertOneBannerSizedFromTheContainer(Activity activity) {
        FrameLayout container = activity.findViewById(R.id.ad_view_container);
        AdView banner = (AdView) container.getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals((int) (container.getWidth() / density), banner.getAdSize().getWidth());
        // A further global layout pass must keep the same banner rather than adding or swapping
        // one.
        container.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(banner, container.getChildAt(0));
        // After 10 ms of looper time the failed load has hidden the whole container.
        AppTestSupport.advance(10);
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void eachScreenAsksForOneBannerAndHidesItWhenTheLoadFails() throws Exception {
        assertOneBannerSizedFromTheContainer(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertOneBannerSizedFromTheContainer(Robolectric.buildActivity(CategoryActivity.class).setup().get());
        assertOneBannerSizedFromTheContainer(Robolectric.buildActivity(FavoriteActivity.class).setup().get());
        // These two screens are built with the category or recipe id extra.
        assertOneBannerSizedFromTheContainer(Robolectric.buildActivity(RecipesActivity.class,
                new Intent().putExtra("categoryID", "1")).setup().get());
        assertOneBannerSizedFromTheContainer(Robolectric.buildActivity(DetailsActivity.class,
                new Intent().putExtra("recipeId", "1")).setup().get());
        // Five screens with one banner request each gives 5. Any extra request from a layout pass
        // would push this above 5.
        assertEquals(5, AppTestSupport.adRequests("banner-unit"));
    }

    @Test
    public void adsDisabledOrBannersOffByAppConfig() throws Exception {
        // The app is marked initialised before the splash is built.
        MyApplication.isInitialized = true;
        SplashActivity withAds = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 4600 ms of looper time covers the splash's wait before it starts MainActivity.
        AppTestSupport.advance(4600);
        // This single splash launch accounts for two app-open requests.
        assertEquals(2, AppTestSupport.adRequests("app-open-unit"));
        assertEquals(MainActivity.class.getName(), shadowOf(withAds).getNextStartedActivity().getComponent().getClassName());

        AppConfig.adsDisabled = true;
        SplashActivity withoutAds = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.advance(4600);
        // With adsDisabled set, the count still rises by one to 3 and MainActivity still opens.
        assertEquals(3, AppTestSupport.adRequests("app-open-unit"));
        assertEquals(MainActivity.class.getName(), shadowOf(withoutAds).getNextStartedActivity().getComponent().getClassName());

        AppConfig.bannerEnabled = false;
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // With banners off, the ad strip is collapsed to height 0 and no AdView is added to its
        // container.
        assertEquals(0, categories.findViewById(R.id.layout_ads).getLayoutParams().height);
        assertEquals(0, ((FrameLayout) categories.findViewById(R.id.ad_view_container)).getChildCount());

        // with no bottom banner, the exit dialog's ad and buttons and the favourites screen go on
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The back press brings up the exit dialog, whose banner is main.dialogBannerAd.
        main.getOnBackPressedDispatcher().onBackPressed();
        // The AdView keeps its listener in a private adListener field. Reflection reads it so the
        // test can fire onAdLoaded and onAdClosed by hand.
        Field listener = AdView.class.getDeclaredField("adListener");
        listener.setAccessible(true);
        ((AdListener) listener.get(main.dialogBannerAd)).onAdLoaded();
        ((AdListener) listener.get(main.dialogBannerAd)).onAdClosed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // After the neutral button, a second back press shows the dialog again. Its negative
        // button, a FavoriteActivity launch and 5 s of looper time end with main starting an
        // ACTION_MAIN intent.
        main.getOnBackPressedDispatcher().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Robolectric.buildActivity(FavoriteActivity.class).setup();
        AppTestSupport.advance(5000);
        assertEquals(Intent.ACTION_MAIN, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void everyClickLimitthTapGoesThroughTheDispatcherAndOpensDetails() throws Exception {
        // The counter starts at 1 so the final check can see it return there.
        RecipeAdapter.counter = 1;
        RecipesActivity recipes = Robolectric.buildActivity(RecipesActivity.class,
                new Intent().putExtra("categoryID", "2")).setup().get();
        // Category 2 answers 9 recipes. waitFor runs the looper until the response has been
        // posted.
        waitFor("the recipes", () -> recipes.recipes.size() == 9);
        RecyclerView list = recipes.recyclerView;
        // A measure spec of 0 is UNSPECIFIED mode. Layout at 480 by 4000 px binds the rows, so
        // findViewHolderForAdapterPosition finds a holder.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // This is the baseline, so the later check counts only requests caused by the taps.
        long interstitials = AppTestSupport.adRequests("interstitial-unit");
        for (int tap = 1; tap <= AppConfig.adClickLimit; tap++) {
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llMain).performClick();
            // 10 ms of looper time runs what the click scheduled. Each getNextStartedActivity call
            // then takes one started intent.
            AppTestSupport.advance(10);
            assertEquals(DetailsActivity.class.getName(), shadowOf(recipes).getNextStartedActivity().getComponent().getClassName());
        }
        // After exactly adClickLimit taps, the counter is back at 1.
        assertEquals(1, RecipeAdapter.counter);
        // with no interstitial loaded the dispatcher opened the details at once and asked for the next ad
        assertEquals(interstitials + 1, AppTestSupport.adRequests("interstitial-unit"));

        // In developer mode, the same number of taps raises the counter by one per tap and asks
        // for no further interstitial.
        MyApplication.isDeveloperModeEnabled = true;
        for (int tap = 1; tap <= AppConfig.adClickLimit; tap++) {
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llMain).performClick();
        }
        assertEquals(1 + AppConfig.adClickLimit, RecipeAdapter.counter);
        assertEquals(interstitials + 1, AppTestSupport.adRequests("interstitial-unit"));
    }

    @Test
    public void rowsAtMultiplesOfTheAdIntervalAskForANativeAd() throws Exception {
        RecipesActivity recipes = Robolectric.buildActivity(RecipesActivity.class,
                new Intent().putExtra("categoryID", "2")).setup().get();
        waitFor("the recipes", () -> recipes.recipes.size() == 9);
        // Letting pending work run first means the baseline leaves out requests from the first
        // layout.
        AppTestSupport.advance(300);
        long shown = AppTestSupport.adRequests("native-unit");
        // Exact 480 by 4000 specs fix how many rows get bound, and therefore how many native
        // requests follow.
        recipes.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recipes.recyclerView.layout(0, 0, 480, 4000);
        // rows 2 to 8 are bound now: rows 4 and 8 ask for a native ad
        assertEquals(shown + 2, AppTestSupport.adRequests("native-unit"));
        // a recycled holder that showed an ad hides it when bound to a row without one
        RecipeAdapter.RecipeViewHolder recycled =
                (RecipeAdapter.RecipeViewHolder) recipes.recyclerView.findViewHolderForAdapterPosition(4);
        // Forcing the template visible, then binding row 5 into the holder of row 4, imitates a
        // recycle from an ad row to a plain row.
        recycled.templateView.setVisibility(View.VISIBLE);
        recipes.recyclerView.getAdapter().onBindViewHolder(recycled, 5);
        assertEquals(View.GONE, recycled.templateView.getVisibility());
    }

    @Test
    public void startUpInitialisesTheServicesAndTagsRequestsOnOneQueue() throws Exception {
        // Robolectric creates the application, and runs its onCreate, before each test. These
        // checks read the state that start-up left behind.
        assertTrue(FacebookSdk.isInitialized());
        assertTrue(FacebookSdk.isFullyInitialized());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.facebook_app_id), FacebookSdk.getApplicationId());
        assertTrue(ActivityLifecycleTracker.isTracking());
        // Start-up wrote at least one log entry under the GeoServices tag.
        assertFalse(ShadowLog.getLogsForTag("GeoServices").isEmpty());
        assertFalse(MyApplication.isDeveloperModeEnabled);

        // Turning the global development setting on and running onCreate again flips
        // isDeveloperModeEnabled. The flag comes from Settings.Global when onCreate runs.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        MyApplication.getInstance().onCreate();
        assertTrue(MyApplication.isDeveloperModeEnabled);

        JsonObjectRequest request = new JsonObjectRequest(AppConfig.baseAddress + "api/get_category_index", null,
                response -> { }, error -> { });
        MyApplication.getInstance().addToRequestQueue(request);
        // addToRequestQueue sets MyApplication.TAG as the tag of each request it is given.
        assertEquals(MyApplication.TAG, request.getTag());
    }
}
