/*
 * Shows the saved favorite recipes in a vertical list and, when AppConfig enables banners, an
 * adaptive banner under it. The favorites are read from MainActivity's static Room database when
 * the activity object is constructed, so MainActivity must have built that database first.
 * onCreate sets up the toolbar and registers a global layout listener that loads the banner at
 * most once, then fills the list. The banner is paused, resumed and destroyed along with the
 * activity, and is forced visible 5000 ms after each resume.
 */
package com.welveza.recetas.de.comida.peruana.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welveza.recetas.de.comida.peruana.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AppComponent;
import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.FavoriteAdapter;

public class FavoriteActivity extends AppCompatActivity {

    /**
     * Receives a copy of the loaded rows in populateFavorites and is tested there for emptiness;
     * the adapter is given favorites instead.
     */
    public ArrayList favoriteRecipes = new ArrayList<>();
    public RecyclerView favoritesList;

    /**
     * Runs when the activity object is constructed, before onCreate, and reads the static database
     * through MainActivity, so MainActivity must have assigned favoriteDatabase earlier in this
     * process or this throws NullPointerException.
     */
    public List favorites = MainActivity.favoriteDatabase.favoriteDao().getAll();
    public FavoriteAdapter adapter;
    /**
     * The container of this FavoriteActivity's own layout.
     */
    public FrameLayout adContainer;
    public RelativeLayout emptyView;

    // ---------- Adaptive Banner fields ----------
    public AdView bannerAd;

    // Whether a banner ad load has been requested
    public boolean adRequested = false;

    // Load only once after container has real width
    private void loadBannerOnce() {
        // The global layout listener fires on every layout pass and is never removed, so this flag
        // is what keeps the banner to a single AdView and a single load request.
        if (adRequested) return;
        adRequested = true;
        loadBannerAd();
    }

    public void loadBannerAd() {
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.admob_banner_id));

        // Remove and add view
        adContainer.removeAllViews();
        // Clearing the container first leaves the new banner as its only child.
        adContainer.addView(bannerAd);

        // Set the ad size and load the ad
        bannerAd.setAdSize(AppUtils2.getAdaptiveAdSize(this,getWindowManager(), adContainer));

        bannerAd.loadAd(AppUtils2.buildAdRequest());

        bannerAd.setAdListener(new AdListener() {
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
                // A failed load collapses the container; the delayed showAdViews from onResume can
                // make it visible again.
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


    public final void populateFavorites() {
        favoriteRecipes.addAll(favorites);
        // With zero favorites the placeholder view is shown; the adapter is still created over the
        // empty list.
        if (favoriteRecipes.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter = new FavoriteAdapter(favorites, getApplicationContext());
        favoritesList.setAdapter(adapter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        AppComponent.getInstance().init(this);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.activity_favorite));
        // setSupportActionBar has just installed the toolbar, so requireNonNull only fails if that
        // produced no action bar; the next call relies on the same check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        final RelativeLayout adLayout = findViewById(R.id.layout_ads);
        adContainer = findViewById(R.id.ad_view_container);

        try {
            // With banners disabled the ad layout is collapsed to zero height, no listener is
            // added and bannerAd stays null, which the lifecycle methods and showAdViews check
            // for.
            if (AppConfig.bannerEnabled) {
                // Use a stable global layout listener so we only load once width is valid
                adContainer.getViewTreeObserver().addOnGlobalLayoutListener(this::loadBannerOnce);
            } else {
                ViewGroup.LayoutParams layoutParams = adLayout.getLayoutParams();
                layoutParams.height = 0;
                adLayout.requestLayout();
            }
        }catch (Exception e){
            // Errors here are only logged, so the list setup below still runs.
            e.printStackTrace();
        }

        // emptyView has to be found before populateFavorites, which sets its visibility.
        emptyView = findViewById(R.id.NoQuotes);
        favoritesList = findViewById(R.id.rec);
        favoritesList.setHasFixedSize(true);
        favoritesList.setLayoutManager(new LinearLayoutManager(this));
        populateFavorites();

    }

    @Override
    public void onDestroy() {
        // bannerAd is null when banners are disabled or when no layout pass has loaded one yet.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // After 5000 ms the banner and container are forced visible, even if the load failed and
        // hid the container. The banner paused in onPause runs again.
        if (bannerAd != null) {
            bannerAd.resume();
        }
        AppUtils2.runDelayed(this::showAdViews, 5000);
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing when no banner was created, as when banners are disabled.
     */
    public final void showAdViews() {
        if (bannerAd == null) return;
        bannerAd.setVisibility(View.VISIBLE);
        adContainer.setVisibility(View.VISIBLE);
    }

}
