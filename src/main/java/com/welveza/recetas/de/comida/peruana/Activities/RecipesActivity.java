/*
 * Shows the recipes of one category, named by the launching intent, as a list that fills page by
 * page from a JSON endpoint, with an optional banner ad below it. onCreate builds the views and
 * starts loadRecipes for page 1. Scrolling to the bottom increments page and calls
 * loadMoreRecipes. Pull-to-refresh and the snackbar retry go through onRefresh, which resets page,
 * empties the list and reloads page 1 a second later. All loaders share recipes, page and
 * canLoadMore, and canLoadMore is false while a request is pending. The banner is created at most
 * once, after a layout pass, and destroyed with the activity.
 */
package com.welveza.recetas.de.comida.peruana.Activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.welveza.recetas.de.comida.peruana.Models.Recipe;
import com.welveza.recetas.de.comida.peruana.MyApplication;
import com.welveza.recetas.de.comida.peruana.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiKeyHelper;
import unnamed.AppComponent;
import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.ConnectivityChecker;
import unnamed.RecipeAdapter;

public class RecipesActivity extends AppCompatActivity {
    /**
     * Backing list that the adapter is given directly: loaders append parsed Recipe objects and
     * onRefresh empties it, so the adapter must be notified after each change.
     */
    public ArrayList recipes;

    public RecyclerView recyclerView;
    public RecipeAdapter adapter;

    /**
     * Read from the intent extras "categoryID" and "categoryName"; categoryId is placed unencoded
     * in every request URL, and categoryName becomes the title.
     */
    public String categoryId;
    public String categoryName;

    public SwipeRefreshLayout swipeRefreshLayout = null;
    public ProgressBar loadMoreProgress;
    /**
     * Gate for scroll-triggered paging: each loader clears it when its request starts, so a burst
     * of scroll events at the bottom starts only one load-more.
     */
    public boolean canLoadMore = true;
    /**
     * Page of the last load-more request. The first load always asks for page 1 in the URL itself,
     * and scrolling increments this before each further request; a failure rolls it back.
     */
    public int page = 1;
    public RelativeLayout parentLayout;
    /**
     * Empty-state view, made visible only when the first-page load gets no posts and hidden again
     * by onRefresh.
     */
    public View noItemView;

    /**
     * Used for the isOnline check that decides whether loadRecipes sends a request at all.
     */
    public AppUtils2 appUtils;

    public AdView adView;
    /**
     * The container of this activity's own layout, which each onCreate points at.
     */
    public FrameLayout adViewContainer;
    public ConnectivityChecker connectivityChecker;
    /**
     * Set by loadAdOnce so that the layout listener, which stays registered and fires on every
     * layout pass, creates the banner only the first time.
     */
    public boolean adRequested = false;

    /**
     * Runs only from onResume on API 23 and up, and acts only while offline; setSystemUiVisibility
     * replaces all other system UI flags with this one.
     */
    private void updateSystemUi() {

        if (!connectivityChecker.isConnected()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    /**
     * Long snackbar on the root layout whose retry action reloads from page 1 via onRetryClicked;
     * only onLoadMoreError shows it.
     */
    private void showOfflineSnackbar() {
        Snackbar snackbar = Snackbar.make(parentLayout, getString(R.string.msg_offline), Snackbar.LENGTH_LONG);
        snackbar.setAction(getString(R.string.option_retry), view -> onRetryClicked(view));
        snackbar.show();
    }


    // retry button on offline snackbar
    public final void onRetryClicked(View view) {
        // The spinner is turned on here because onRefresh waits 1000 ms before it calls
        // loadRecipes.
        setLoadingVisible(true);
        onRefresh();
    }


    /**
     * Handles failure of the first-page load: paging is re-enabled and the spinner hidden, with no
     * snackbar and no empty view, so the list stays as it was.
     */
    private void onLoadError(VolleyError error) {
        canLoadMore = true;
        setLoadingVisible(false);
    }

    /**
     * Re-enables paging so the next scroll to the bottom retries. The caller has rolled back the
     * page, so that retry asks for the failed page again.
     */
    public final void onLoadMoreError(VolleyError error) {
        loadMoreProgress.setVisibility(View.GONE);
        setLoadingVisible(false);
        canLoadMore = true;
        showOfflineSnackbar();
    }

    private void loadAdOnce(){
        if (!adRequested) {
            adRequested = true;
            loadAd();
        }
    }

    /**
     * Replaces anything already in adViewContainer with a new banner and requests an ad. The size
     * is set before loadAd because AdMob needs it for the request, and getAdaptiveAdSize is given
     * the container itself.
     */
    public void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId(this.getString(R.string.admob_banner_id));
        adViewContainer.removeAllViews();
        adViewContainer.addView(adView);
        adView.setAdSize(AppUtils2.getAdaptiveAdSize(this, getWindowManager(), adViewContainer));
        adView.loadAd(AppUtils2.buildAdRequest());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // A failed load collapses the container; a later showAdView sets it visible again.
                adViewContainer.setVisibility(View.GONE);
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                adViewContainer.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });
    }

    /**
     * Runs 5000 ms after onResume and sets both the banner and its container visible, whatever the
     * last listener callback set.
     */
    public final void showAdView(){
        adView.setVisibility(View.VISIBLE);
        adViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipes);


        connectivityChecker = new ConnectivityChecker(this);

        AppComponent.getInstance().init(this);

        Intent intent = getIntent();
        categoryName = intent.getStringExtra("categoryName");
        categoryId = intent.getStringExtra("categoryID");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setTitle(categoryName);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar; requireNonNull makes any other
        // outcome fail here, before the unchecked call on the next line.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        RelativeLayout bannerAdsRelativeLayout = findViewById(R.id.layout_ads);
        adViewContainer = findViewById(R.id.ad_view_container);
        // Any exception while wiring the banner is printed and ignored, for example a null view
        // from findViewById, so the list still loads.
        try {
            if (AppConfig.bannerEnabled) {
                // the banner is requested once the container has been laid out
                adViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                    // Later layout passes reach loadAdOnce too, but only the first creates the
                    // banner.
                    loadAdOnce();
                });
            } else {
                // With banners off, the ad area is collapsed to zero height rather than removed.
                ViewGroup.LayoutParams layoutParams = bannerAdsRelativeLayout.getLayoutParams();
                layoutParams.height = 0;
                bannerAdsRelativeLayout.requestLayout();
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }


        parentLayout = findViewById(R.id.lyt_parent);
        noItemView = findViewById(R.id.lyt_no_item);

        appUtils = new AppUtils2(RecipesActivity.this);

        // swipe refresh layout
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Scheme colors for animation
        swipeRefreshLayout.setColorSchemeResources(R.color.black);

        // The spinner stays on until the response, the error handler or the offline branch of
        // loadRecipes hides it.
        setLoadingVisible(true);
        // load more progress bar
        loadMoreProgress = findViewById(R.id.relativeLayoutLoadMore);

        // The adapter holds this same list object, so posts added later appear after
        // notifyDataSetChanged without a new adapter.
        recipes = new ArrayList<>();
        adapter = new RecipeAdapter(RecipesActivity.this, recipes);

        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(RecipesActivity.this);

        recyclerView.setLayoutManager(layoutManager);
        // Declares that the RecyclerView's own size does not depend on its contents, so item
        // changes do not trigger a relayout of the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);


        // When online, canLoadMore stays false until page 1 is answered, so no load-more can
        // overlap it.
        loadRecipes();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls that leave the list unable to scroll further trigger
                // paging. FOCUS_DOWN is a positive value, which canScrollVertically reads as
                // downward. For example, with page 1 shown, reaching the bottom sets page to 2 and
                // requests page=2.
                if (dy > 0) {
                    if (!recyclerView.canScrollVertically(View.FOCUS_DOWN)) {
                        if (canLoadMore) {
                            page = page + 1;
                            loadMoreRecipes();
                        }
                    }
                }
            }
        });


        // Pull-to-refresh clears the list and reloads page 1. onRefresh resets page, so later
        // load-mores continue from page 2.
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    /**
     * Setting page to 1 also marks any load-more still in flight as stale, because its
     * requestedPage is at least 2. The list is emptied at once, and the reload follows 1000 ms
     * later.
     */
    private void onRefresh() {
        noItemView.setVisibility(View.GONE);
        page = 1;
        recipes.clear();
        adapter.notifyDataSetChanged();

        AppUtils2.runDelayed(this::loadRecipes, 1000);
    }
    /**
     * Showing is immediate but hiding waits 200 ms, so a show issued within that window is undone
     * by the pending hide.
     */
    private void setLoadingVisible(final boolean show) {

        if (show) {
            swipeRefreshLayout.setRefreshing(true);
        } else {
            AppUtils2.runDelayed(() -> hideRefreshing(), 200);
        }
    }

    public final void hideRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Requests the value of page, which the scroll listener has already incremented, and appends
     * its posts. requestedPage pins that number so the delayed response and the error handler can
     * detect an onRefresh in between.
     */
    public final void loadMoreRecipes() {
        canLoadMore = false;
        final int requestedPage = page;
        loadMoreProgress.setVisibility(View.VISIBLE);
        // Nothing in this URL is encoded: categoryId and the filter go in as written, spaces and
        // quotes included. Only the api key passes through ApiKeyHelper.decode.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                com.welveza.recetas.de.comida.peruana.Utils.Constant.categoryPostsUrl + "?id=" + categoryId + "&page=" + page + "&count=20&filter=n.content_type != 'Null' &api_key=" + ApiKeyHelper.decode(AppConfig.apiKey),
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        // The page is added 1500 ms after it arrives, and loadMoreProgress stays
                        // visible until then.
                        AppUtils2.runDelayed(() ->
                                populateRecipes(response), 1500);
                    }

                    private void populateRecipes(JSONObject response) {
                        JSONArray jsonArray = null;
                        try {
                            // A response without a "posts" array leaves jsonArray null, and it is
                            // then handled like an empty page.
                            jsonArray = response.getJSONArray("posts");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        setLoadingVisible(false);
                        loadMoreProgress.setVisibility(View.GONE);
                        // A refresh since the request started over at page 1: this page is dropped.
                        if (requestedPage != page) {
                            return;
                        }
                        canLoadMore = true;
                        // An empty page keeps paging enabled and does not roll page back, so the
                        // next bottom scroll asks for the following page: an empty page 4 leads to
                        // a request for page 5.
                        if (jsonArray == null || jsonArray.length() <= 0) {
                            return;
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // getString throws when a key is missing, and the catch below then
                                // skips just that post, so a page with one malformed post still
                                // adds the others.
                                String recipeId = jsonObject.getString("recipe_id");
                                String recipeTitle = jsonObject.getString("recipe_title");
                                String recipeImage = jsonObject.getString("recipe_image");
                                String recipeVideo = jsonObject.getString("video_url");
                                String contentType = jsonObject.getString("content_type");
                                String recipeDescription = jsonObject.getString("recipe_description");
                                String recipeTime = jsonObject.getString("recipe_time");
                                String categoryName = jsonObject.getString("category_name");
                                recipes.add(new Recipe(recipeId, recipeTitle, recipeImage, recipeVideo, contentType,
                                        recipeDescription, recipeTime, "", categoryName));
                                // The adapter is notified once per added post, not once per page.
                                adapter.notifyDataSetChanged();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                },
                error -> {
                    // The failed page is asked for again, unless a refresh started over since.
                    if (requestedPage == page) {
                        // Rolled back so that the next bottom scroll, which adds one again, asks
                        // for the same page: a failed page 3 leaves page at 2, and the retry
                        // requests page 3.
                        page = page - 1;
                    }
                    onLoadMoreError(error);
                });
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * First-page loader used by onCreate and onRefresh. It always asks for page=1, shows the empty
     * view when no posts come back, and adds posts at once rather than after a delay.
     */
    private void loadRecipes() {
        if (appUtils.isOnline()) {
            canLoadMore = false;
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                    com.welveza.recetas.de.comida.peruana.Utils.Constant.categoryPostsUrl + "?id=" + categoryId + "&page=1&count=20&filter=n.content_type != 'Null' &api_key=" + ApiKeyHelper.decode(AppConfig.apiKey),
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(final JSONObject response) {
                            populateRecipes(response);
                        }

                        private void populateRecipes(JSONObject response) {
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = response.getJSONArray("posts");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            setLoadingVisible(false);
                            canLoadMore = true;
                            // Only the first-page loader shows the empty view, and onRefresh hides
                            // it again.
                            if (jsonArray == null || jsonArray.length() <= 0) {
                                noItemView.setVisibility(View.VISIBLE);
                                return;
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String recipeId = jsonObject.getString("recipe_id");
                                    String recipeTitle = jsonObject.getString("recipe_title");
                                    String recipeImage = jsonObject.getString("recipe_image");
                                    String recipeVideo = jsonObject.getString("video_url");
                                    String contentType = jsonObject.getString("content_type");
                                    String recipeDescription = jsonObject.getString("recipe_description");
                                    String recipeTime = jsonObject.getString("recipe_time");
                                    String categoryName = jsonObject.getString("category_name");
                                    recipes.add(new Recipe(recipeId, recipeTitle, recipeImage, recipeVideo, contentType,
                                            recipeDescription, recipeTime, "", categoryName));
                                    adapter.notifyDataSetChanged();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    },
                    error -> onLoadError(error));
            MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
        } else {
            // Offline, no request is sent: the spinner is hidden and a new adapter is set on the
            // same list, while canLoadMore is left unchanged and no message appears.
            setLoadingVisible(false);
            adapter = new RecipeAdapter(RecipesActivity.this, recipes);
            recyclerView.setAdapter(adapter);
        }
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow closes this activity, and the event is still passed to super.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            updateSystemUi();
        }

        // adView exists only after loadAd has run from a layout pass; until then nothing is
        // scheduled. Each later resume schedules another showAdView.
        if (adView != null) {
            AppUtils2.runDelayed(()-> {
                showAdView();
            }, 5000);
        }

        super.onResume();
    }

    @Override
    public void onDestroy() {
        // adView is null here if banners are off or no layout pass triggered loadAd.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
