/*
 * Hosts the main screen: a navigation drawer, a search box that opens SearchActivity with the
 * query, LatestFragment as content and an adaptive bottom banner. onCreate asks ConsentManager to
 * gather consent and starts the ad SDKs through initAds. An AtomicBoolean ensures that the
 * immediate check and the later consent callback initialize them at most once. onCreate also
 * builds the Room favorites database held in a static field that FavoriteActivity reads. Back
 * presses open an exit dialog whose medium-rectangle banner hides the bottom banner while loaded.
 * Constant.themeChanged and Constant.restarting coordinate onResume, onStart and onDestroy so that
 * a theme change relaunches the activity instead of ending the process.
 */
package com.welveza.recetas.de.comida.peruana.Activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.room.Room;

import com.welveza.recetas.de.comida.peruana.Fragment.LatestFragment;
import com.welveza.recetas.de.comida.peruana.R;
import com.welveza.recetas.de.comida.peruana.Utils.Constant;
import com.welveza.recetas.de.comida.peruana.Utils.FavoriteDatabase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.FormError;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import hotchemi.android.rate.AppRate;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdsInitializer;
import unnamed.AppComponent;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.ConnectivityChecker;
import unnamed.ConsentManager;
import unnamed.InterstitialLoader;
import unnamed.SessionManager;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static so FavoriteActivity and the drawer handler can reach the DAO without a reference to
     * this activity; every onCreate replaces it.
     */
    public static FavoriteDatabase favoriteDatabase;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ActionBarDrawerToggle drawerToggle;
    public MaterialSearchView searchView;
    public FrameLayout adContainer;
    public AdView bottomBannerAd;
    public AdView dialogBannerAd;
    public ConnectivityChecker helper;

    /**
     * Shared by the synchronous check in onCreate and the asynchronous consent callback; both call
     * initAds, and getAndSet lets only the first one through.
     */
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);

    public ConsentManager consentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        try {
            consentManager = ConsentManager.getInstance(getApplicationContext());

            // The consent result arrives later through onConsentInfoUpdated; the check just below
            // covers the case where canRequestAds is already true at this point, so ads can start
            // without waiting for that callback.
            consentManager.gatherConsent(MainActivity.this, this::onConsentInfoUpdated);

            if (consentManager.canRequestAds()) {
                initAds();
            }

            AppUtils.setVersionRange(new AppUtils.VersionRange(9, 35));
        }catch (Exception e){
            e.printStackTrace();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        helper = new ConnectivityChecker(this);

        // Each onCreate builds a new database instance and overwrites the static reference, after
        // closing the one that an earlier MainActivity built.
        if (favoriteDatabase != null) {
            favoriteDatabase.close();
        }
        // allowMainThreadQueries permits the synchronous getAll calls made on the UI thread, in
        // onNavigationItemSelected and in FavoriteActivity's field initializer; Room would
        // otherwise throw for them. The file name myfavdb must stay the same or saved favorites
        // are no longer found.
        favoriteDatabase = Room.databaseBuilder(getApplicationContext(), FavoriteDatabase.class, "myfavdb")
                .allowMainThreadQueries()
                .build();

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own colors instead of the default tint.
        navigationView.setItemIconTintList(null);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setDrawerIndicatorEnabled(true);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        drawerToggle.syncState();

        final RelativeLayout adLayout = findViewById(R.id.layout_ads);
        adContainer = findViewById(R.id.ad_view_container);


        try {
            // A disabled banner collapses the ad layout to zero height and leaves bottomBannerAd
            // null; the uses of bottomBannerAd below check for that.
            if (AppConfig.bannerEnabled) {
                // Use a stable global layout listener so we only load once width is valid
                adContainer.getViewTreeObserver().addOnGlobalLayoutListener(this::loadBannerOnce);
            } else {
                ViewGroup.LayoutParams layoutParams = adLayout.getLayoutParams();
                layoutParams.height = 0;
                adLayout.requestLayout();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // LatestFragment is added as the starting content of the fragment container.
        fragmentTransaction.add(R.id.container_fragment, new LatestFragment());
        fragmentTransaction.commit();

        searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String query) {
                // Returning false leaves typing to the search view's default handling; only a
                // submitted query is acted on.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // SearchActivity has to read the query under the same extra key, recipeSearch.
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                intent.putExtra("recipeSearch", query);
                startActivity(intent);
                return false;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {

            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {

            }
        });

        // Registered with this activity as lifecycle owner and enabled from the start, so every
        // back press opens the exit dialog instead of finishing.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

    }

    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            try {
                showExitDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // searchView is found in onCreate, which runs before the options menu is created, so it is
        // non-null here.
        searchView.setMenuItem(item);
        return true;
    }



    /**
     * Static accessors that let the anonymous dialog listener reach this activity's banner and
     * dialog loader through an explicit instance.
     */
    public static AdView getBottomBannerAd(MainActivity mainActivity) {
        return mainActivity.bottomBannerAd;
    }

    public static void loadDialogBannerAd(MainActivity mainActivity) {
        mainActivity.loadDialogAd();
    }

    @Override
    public void onDestroy() {
        // When restarting is set by the restart in onResume, destroy skips the process kill so
        // the relaunched activity survives. In every other case the whole process is killed after
        // super.onDestroy.
        if (bottomBannerAd != null) {
            bottomBannerAd.destroy();
        }
        if (Constant.restarting) {
            Constant.restarting = false;
            super.onDestroy();
        } else {
            super.onDestroy();

            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

        // Only reached on the restarting path; the other path has already ended the process.
        backPressedCallback.remove();

    }

    @Override
    public void onStart() {
        super.onStart();
        // While themeChanged is true, this setup is skipped, because onResume is about to restart
        // the activity.
        if (!Constant.themeChanged) {
            AppUtils.register(MainActivity.this);
            AppUtils.schedule(MainActivity.this);

            // monitor records this launch; the rate dialog then appears only once both configured
            // thresholds, 6 days since install and 12 launches, are met, and it has no later
            // button.
            AppRate.with(this)
                    .setInstallDays(6)
                    .setLaunchTimes(12)
                    .setShowLaterButton(false)
                    .monitor();

            AppRate.showRateDialogIfMeetsConditions(this);
            // Each qualifying onStart builds a new loader and replaces the previous reference.
            adLoader = InterstitialLoader.create(this).setCount(1);
            adLoader.load();
        }
    }

    public InterstitialLoader adLoader;

    public final void loadDialogAd() {
        // Depends on dialogBannerAd already existing; it is only called from showExitDialog and
        // from that AdView's own listener, both after the AdView is created.
        dialogBannerAd.loadAd(AppUtils2.buildAdRequest());
    }

    // ---------- Bottom banner (adaptive) ----------

    // Whether a banner ad load has been requested
    public boolean adRequested = false;

    // Load only once after container has real width
    public final void loadBannerOnce() {
        // The layout listener stays registered and fires on every layout pass, so this flag keeps
        // the bottom banner to one AdView and one request.
        if (adRequested) return;
        adRequested = true;
        loadBannerAd();
    }

    public void loadBannerAd() {
        bottomBannerAd = new AdView(this);
        // New bottomBannerAd
        bottomBannerAd.setAdUnitId(getString(R.string.admob_banner_id));

        // Remove and add view
        adContainer.removeAllViews();
        // Clearing the container first leaves the new banner as its only child.
        adContainer.addView(bottomBannerAd);

        // Set the ad size and load the ad
        bottomBannerAd.setAdSize(AppUtils2.getAdaptiveAdSize(this,getWindowManager(), adContainer));

        bottomBannerAd.loadAd(AppUtils2.buildAdRequest());

        bottomBannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load collapses the container; showBottomBanner, run 5000 ms after each
                // resume, sets it visible again.
                adContainer.setVisibility(View.GONE);
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        // The drawer closes first whatever item was chosen; the id checks below are independent,
        // and at most one matches a given item.
        drawerLayout.closeDrawer(GravityCompat.START);
        if (menuItem.getItemId() == R.id.nav_category) {
            startActivity(new Intent(MainActivity.this, CategoryActivity.class));
        }
        if (menuItem.getItemId() == R.id.nav_favorite) {

            try {
                // With no favorites the screen opens at once; otherwise openFavorites is handed to
                // SessionManager.showAdThen as the action to run. The query runs on the UI thread,
                // which the database builder allows.
                if (MainActivity.favoriteDatabase.favoriteDao().getAll().isEmpty()) {
                    startActivity(new Intent(MainActivity.this, FavoriteActivity.class));
                } else {
                    SessionManager.getInstance().showAdThen(this::openFavorites);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (menuItem.getItemId() == R.id.nav_share) {
            AppUtils2.shareApp(MainActivity.this);
        }
        if (menuItem.getItemId() == R.id.nav_rate) {
            rateApp();
        }
        if (menuItem.getItemId() == R.id.nav_setting) {
            startActivity(new Intent(MainActivity.this, SettingActivity.class));
        }
        if (menuItem.getItemId() == R.id.nav_privacy) {
            // The callback's error reaches showConsentError, which shows a toast only for a
            // non-null error.
            consentManager.showPrivacyOptionsForm(this, error -> {
                showConsentError(error);
            });
        }

        // Returning false means NavigationView does not mark the tapped item as selected.
        return false;
    }

    public void showExitDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setIcon(R.mipmap.ic_launcher);
        dialogBuilder.setTitle(R.string.app_name);
        dialogBuilder.setMessage(getResources()
                .getString(R.string.message));

        // Configure the dialog banner ad, in place of the one an earlier dialog showed
        if (dialogBannerAd != null) {
            // Each back press builds a new dialog with its own AdView, so the previous one is
            // destroyed before the field is overwritten.
            dialogBannerAd.destroy();
        }
        dialogBannerAd = new AdView(this);
        dialogBannerAd.setAdUnitId(getResources().getString(R.string.admob_banner_id));
        // MEDIUM_RECTANGLE is a fixed 300 by 250 dp size, not the adaptive size that the bottom
        // banner uses.
        dialogBannerAd.setAdSize(AdSize.MEDIUM_RECTANGLE);

        dialogBannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                // When the dialog ad closes, the bottom banner, if one was created, is shown again.
                if (bottomBannerAd != null) {
                    getBottomBannerAd(MainActivity.this).setVisibility(View.VISIBLE);
                }
                // After the ad's full-screen content closes, a new ad is requested into the same
                // AdView.
                loadDialogBannerAd(MainActivity.this);
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Each failure schedules retryLoad 5000 ms later, and a retry that fails lands
                // here again, so a lasting failure keeps retrying at that interval.
                new StringBuilder()
                    .append("Banner ad failed to load: ")
                    .append(loadAdError.getMessage());
                // Try to load again after some delay
                AppUtils2.runDelayed(this::retryLoad, 5000);
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                // The bottom banner, if one was created, is hidden while the medium-rectangle ad
                // is shown in the dialog.
                if (bottomBannerAd != null) {
                    getBottomBannerAd(MainActivity.this).setVisibility(View.GONE);
                }
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdSwipeGestureClicked() {
                super.onAdSwipeGestureClicked();
            }

            // Add a method to handle the retry
            public final void retryLoad() {
                // Load the ad again
                loadDialogBannerAd(MainActivity.this);
            }

        });

        // Load the ad
        if (dialogBannerAd != null) {
            // The listener is attached before the load starts, so onAdLoaded can hide the bottom
            // banner even if the response is quick.
            loadDialogAd();
        }
        // Attach the dialogBannerAd to the dialog
        LinearLayout dialogLayout = new LinearLayout(this);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        // The AdView was created above and has no parent yet, so it can be added to this fresh
        // layout.
        dialogLayout.addView(dialogBannerAd);

        // Add the custom layout to the dialog
        dialogBuilder.setView(dialogLayout);

        // Add the buttons and show the dialog
        dialogBuilder.setPositiveButton(getResources().getString(R.string.quit), this::onQuitClicked);
        // AlertDialog dismisses itself after any of these three handlers runs; each handler only
        // decides what happens next.
        dialogBuilder.setNegativeButton(getResources().getString(R.string.minimize), this::onMinimizeClicked);
        dialogBuilder.setNeutralButton(getResources().getString(R.string.cancel), this::onCancelClicked);
        // The dialog is shown while the ad may still be loading; the ad appears inside it once
        // loaded.
        dialogBuilder.create().show();
    }

    public void openAmazonStore() {
        try {
            // The store's app scheme is tried first; if no app handles it, startActivity throws
            // ActivityNotFoundException and the web page is opened instead.
            Intent amazonIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + getPackageName()));
            amazonIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(amazonIntent);
        } catch (ActivityNotFoundException e) {
            Intent amazonIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + getPackageName()));
            amazonIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(amazonIntent);
        }
    }

    public void openSamsungStore() {
        try {
            //samsung app store url to open your app:
            Uri uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + getPackageName());
            //Actual intent:
            Intent goToMarket = new Intent();
            // An explicit component only resolves when that store app is installed; otherwise
            // ActivityNotFoundException leads to the web page below.
            goToMarket.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
            goToMarket.setData(uri);
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Uri uri = Uri.parse("http://galaxystore.samsung.com/detail/" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    public void openPlayStore() {
        String packageName = getPackageName();
        try {
            // The market scheme opens an installed store app; without one, the https page is
            // opened in a browser.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }


    public void goHome() {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(
                Intent.CATEGORY_HOME);
        // NEW_TASK is set because the launcher lives in its own task; this moves the app to the
        // background without finishing it.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);
    }

    public void rateApp(){
        // isSamsung is checked before isAmazon, so if both flags are set the isSamsung path is
        // taken.
        if (AppConfig.isSamsung){
            openSamsungStore();
        } else if (AppConfig.isAmazon){
            openAmazonStore();
        } else
            openPlayStore();
    }


    // Handle the quit button click
    public final void onQuitClicked(DialogInterface dialog, int id) {
        // Quit finishes this activity and then ends the whole process, not only this screen.
        finish();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    // Handle the minimize button click
    public final void onMinimizeClicked(DialogInterface dialog, int id) {
        // The app goes to the background, and the bottom banner, hidden while the dialog ad was
        // loaded, is shown again.
        goHome();
        if (bottomBannerAd != null) {
            bottomBannerAd.setVisibility(View.VISIBLE);
        }
    }

    // Handle the cancel button click
    public final void onCancelClicked(DialogInterface dialog, int id) {
        // No bottom banner is created when banners are disabled.
        if (bottomBannerAd != null) {
            bottomBannerAd.setVisibility(View.VISIBLE);
        }
    }

    public final void initAds() {
        // getAndSet returns the earlier value, so only the first call sees false. Example: if
        // canRequestAds is true in onCreate, initAds runs there, and the later consent callback's
        // call returns here at once.
        if (adsInitialized.getAndSet(true)) return; // already init
        // MobileAds SDK
        MobileAds.initialize(this);
        AppComponent.getInstance().init(this);

        SessionManager.getInstance().init(this);

        AdsInitializer.getInstance().init(this);
    }

    public final void onConsentInfoUpdated(FormError error) {
        // Formats the error; the result is not used
        if (error != null) {
            String.format("%s: %s", error.getErrorCode(), error.getMessage());
        }

        // If we have consent, init ads once.
        if (consentManager.canRequestAds()) {
            initAds();
        }
    }

    @Override
    public void onResume() {
        // Every resume schedules showBottomBanner 5000 ms later, which also undoes the hiding done
        // by a failed load or a loaded dialog ad.
        AppUtils2.runDelayed(this::showBottomBanner, 5000);
        // themeChanged triggers a one-time restart with no animation. Setting restarting first
        // stops onDestroy from killing the process.
        if (Constant.themeChanged) {
            Constant.themeChanged = false;
            Constant.restarting = true;
            // Relaunching with the activity's own intent keeps its original extras; NO_ANIMATION
            // removes the transition, and finish before startActivity lets the old instance go
            // while the new one starts.
            Intent intent = getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            startActivity(intent);
        }

        // This should be the last at onResume()
        super.onResume();
    }

    @Override
    public void onPause() {
        if (bottomBannerAd != null) {
            // The matching resume is done in showBottomBanner, 5000 ms after onResume, not in
            // onResume itself.
            bottomBannerAd.pause();
        }
        super.onPause();
    }

    public final void showBottomBanner() {
        if (bottomBannerAd != null) {
            bottomBannerAd.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.VISIBLE);
            // resume() is called on the AdView after it is made visible; in the shown code pause() is
            // called in onPause, and this is the matching step on this path.
            bottomBannerAd.resume();
        }
    }

    // ---------- Favorites ----------
    public final void openFavorites() {
        // Also the action handed to SessionManager when favorites exist.
        startActivity(new Intent(MainActivity.this, FavoriteActivity.class));
    }

    public final void showConsentError(FormError error) {
        if (error != null) {
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
