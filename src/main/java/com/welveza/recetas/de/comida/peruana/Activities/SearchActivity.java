/*
 * Shows search results for the query passed in the intent extra "recipeSearch", reusing the recipe
 * list layout, and loads them page by page from a JSON search endpoint. onCreate starts
 * loadRecipes for the first batch. Scrolling to the bottom increments page and calls
 * loadMoreRecipes. Pull-to-refresh and the snackbar retry run onRefresh, which resets page,
 * empties the list and reloads a second later. recipes, page and canLoadMore are shared by all
 * loaders, and canLoadMore is false while a request is pending, so only one scroll-triggered load
 * runs at a time. No ad is shown here.
 */
package com.welveza.recetas.de.comida.peruana.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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
import com.welveza.recetas.de.comida.peruana.Utils.Constant;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiKeyHelper;
import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.ConnectivityChecker;
import unnamed.RecipeAdapter;

public class SearchActivity extends AppCompatActivity {

    /**
     * Backing list handed to the adapter: loaders append to it, onRefresh clears it, and each
     * change must be followed by notifyDataSetChanged.
     */
    public ArrayList<Recipe> recipes;
    public RecipeAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * The query from the intent: shown as the title and passed through Uri.encode into every
     * request URL.
     */
    public String searchQuery;

    public SwipeRefreshLayout swipeRefreshLayout = null;
    public ProgressBar loadMoreProgress;
    /**
     * Cleared when a list request starts and set again when it is answered, so repeated scroll
     * events at the bottom start only one load-more.
     */
    public boolean canLoadMore = true;
    /**
     * Page of the last request: scrolling increments it, a failure rolls it back, a refresh resets it.
     */
    public int page = 1;
    public RelativeLayout parentLayout;
    public View noItemView;

    public AppUtils2 appUtils;
    public ConnectivityChecker connectivityChecker;

    /**
     * Acts only while offline, and only on API 23 and up because of the check in onResume; the
     * call replaces any other system UI flags.
     */
    private void updateSystemUi() {

        if (!connectivityChecker.isConnected()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * The retry action starts a full reload from page 1; only a failed load-more shows this
     * snackbar.
     */
    private void showOfflineSnackbar() {
        Snackbar snackbar = Snackbar.make(parentLayout, getString(R.string.msg_offline), Snackbar.LENGTH_LONG);
        snackbar.setAction(getString(R.string.option_retry), view -> onRetryClicked(view));
        snackbar.show();
    }

    // retry button on offline snackbar
    private void onRetryClicked(View view) {
        // The spinner is turned on now because onRefresh delays the reload by 1000 ms.
        setLoadingVisible(true);
        onRefresh();
    }

    /**
     * Handles failure of the first request: paging is re-enabled and the spinner hidden, with
     * neither snackbar nor empty view, so the list stays empty.
     */
    public final void onLoadError(VolleyError error) {
        canLoadMore = true;
        setLoadingVisible(false);
    }

    /**
     * The caller has already rolled page back, so re-enabling canLoadMore lets the next bottom
     * scroll ask for the failed page again.
     */
    public final void onLoadMoreError(VolleyError error) {
        loadMoreProgress.setVisibility(View.GONE);
        setLoadingVisible(false);
        canLoadMore = true;
        showOfflineSnackbar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the category list, so the view ids found below come from
        // activity_recipes.
        setContentView(R.layout.activity_recipes);
        connectivityChecker = new ConnectivityChecker(this);

        Intent intent = getIntent();
        searchQuery = intent.getStringExtra("recipeSearch");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setTitle(searchQuery);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        parentLayout = findViewById(R.id.lyt_parent);
        noItemView = findViewById(R.id.lyt_no_item);

        appUtils = new AppUtils2(SearchActivity.this);

        // swipe refresh layout
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Scheme colors for animation
        swipeRefreshLayout.setColorSchemeResources(R.color.black);

        // The spinner stays on until the response, the error handler or the offline branch of
        // loadRecipes hides it.
        setLoadingVisible(true);
        // load more progress bar
        loadMoreProgress = findViewById(R.id.relativeLayoutLoadMore);

        recipes = new ArrayList<>();
        adapter = new RecipeAdapter(SearchActivity.this, recipes);

        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // When online, canLoadMore is false while this first request is pending, so the scroll
        // listener cannot start an overlapping load-more.
        loadRecipes();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires only for downward scrolls that reach the end of the list. FOCUS_DOWN is
                // positive, which canScrollVertically reads as downward.
                if (dy > 0) {
                    if (!recyclerView.canScrollVertically(View.FOCUS_DOWN)) {
                        if (canLoadMore) {
                            // Every load-more asks for the next page of the same query and
                            // appends its results after the existing ones.
                            page = page + 1;
                            loadMoreRecipes();
                        }
                    }
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    /**
     * Setting page to 1 also makes any load-more still in flight stale. The list and the empty
     * view are cleared now, and loadRecipes runs 1000 ms later.
     */
    private void onRefresh() {
        noItemView.setVisibility(View.GONE);
        page = 1;
        recipes.clear();
        adapter.notifyDataSetChanged();
        AppUtils2.runDelayed(
                () -> loadRecipes(), 1000);
    }

    /**
     * Hiding waits 200 ms while showing is immediate, so a show issued within that window is
     * undone by the pending hide.
     */
    private void setLoadingVisible(final boolean show) {
        if (show) {
            swipeRefreshLayout.setRefreshing(true);
        } else {
            AppUtils2.runDelayed(
                    () -> hideRefreshing(), 200);
        }
    }

    private void hideRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Asks for up to 100 results of the current page, already incremented by the scroll listener.
     * requestedPage pins that number so the delayed response and the error handler can detect a
     * refresh in between.
     */
    private void loadMoreRecipes() {
        canLoadMore = false;
        final int requestedPage = page;
        loadMoreProgress.setVisibility(View.VISIBLE);
        // Only the query is encoded, and the api key goes through ApiKeyHelper.decode. The first
        // load sends no page parameter, so load-mores start at page=2.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                Constant.searchResultsUrl + "?api_key=" + ApiKeyHelper.decode(AppConfig.apiKey)
                        + "&search=" + Uri.encode(searchQuery) + "&count=100&page=" + page,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        // Results are added 1500 ms after they arrive, and the progress bar stays
                        // visible until then.
                        AppUtils2.runDelayed(
                                () -> {
                                    populateRecipes(response);
                                }, 1500);
                    }

                    private void populateRecipes(JSONObject response) {
                        JSONArray jsonArray = null;
                        try {
                            // A missing "posts" array leaves jsonArray null, and it is treated as
                            // an empty page.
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
                        // An empty page does not roll page back, so the next bottom scroll asks
                        // for the following page: an empty page 3 leads to a request for page 4.
                        if (jsonArray == null || jsonArray.length() <= 0) {
                            return;
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // A missing key makes getString throw, which skips only this post;
                                // the adapter is notified after each post that is added.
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
                error -> {
                    // The failed page is asked for again, unless a refresh started over since.
                    if (requestedPage == page) {
                        // A failed page 4 leaves page at 3, so the next bottom scroll asks for
                        // page 4 again.
                        page = page - 1;
                    }
                    onLoadMoreError(error);
                });
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * First load, with no page parameter. An empty result shows the empty view, and posts are
     * added at once without the load-more delay.
     */
    private void loadRecipes() {
        if (appUtils.isOnline()) {
            canLoadMore = false;
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                    Constant.searchResultsUrl + "?api_key=" + ApiKeyHelper.decode(AppConfig.apiKey)
                            + "&search=" + Uri.encode(searchQuery) + "&count=100",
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
                            // Only this first loader shows the empty view, and onRefresh hides it
                            // again.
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
            // Offline, no request is sent: the spinner is hidden and a fresh adapter is set on the
            // same list, leaving canLoadMore unchanged and showing no message.
            setLoadingVisible(false);
            adapter = new RecipeAdapter(SearchActivity.this, recipes);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow finishes the activity, and the event still reaches super.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // updateSystemUi uses SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which exists only from API 23 (M),
        // hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            updateSystemUi();
        }
        super.onResume();
    }
}
