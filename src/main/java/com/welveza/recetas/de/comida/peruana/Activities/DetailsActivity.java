/*
 * Shows one recipe fetched from the server by an id taken from the launching intent, and lets the
 * user mark it as a favorite in a local database. onCreate binds the views, sets up the banner ad
 * or collapses its area, then starts a Volley GET whose success callback, populateRecipe, stores
 * the recipe fields in this activity's public fields and fills the text views, the description
 * WebView and the image. Both the toolbar favorite item and the floating button later copy those
 * fields into a FavoriteRecipe and ask the DAO whether to add or delete it. The swipe-to-refresh
 * spinner runs while a request is pending and is switched off shortly after a response or an
 * error.
 */
package com.welveza.recetas.de.comida.peruana.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.welveza.recetas.de.comida.peruana.Models.FavoriteRecipe;
import com.welveza.recetas.de.comida.peruana.MyApplication;
import com.welveza.recetas.de.comida.peruana.R;
import com.welveza.recetas.de.comida.peruana.Utils.Constant;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiKeyHelper;
import unnamed.AppComponent;
import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.ConnectivityChecker;

public class DetailsActivity extends AppCompatActivity {
    public ArrayList relatedItems;
    public FragmentManager fragmentManager;
    /**
     * Queried in populateRecipe for night mode, which picks the description's CSS colours.
     */
    public ConnectivityChecker themeHelper;
    public String recipeDescription, recipeTime;
    /**
     * Numeric id read from recipe_id; it stays 0 until the first successful response and is the
     * key for every favorite lookup, add and delete.
     */
    public int recipeNumber;
    public String recipeImageUrl;
    public String recipeName;
    public String recipeVideoUrl;
    public String personCount;
    public String recipeType;
    /**
     * String id from the intent extra, used only to build the request URL; distinct from
     * recipeNumber, which comes from the response.
     */
    public String recipeId;
    /**
     * Filled from category_name in the response, but the category view and the favorite model use
     * recipeCategoryName from the intent instead.
     */
    public String categoryName;
    public FloatingActionButton favoriteButton;
    /**
     * Kept from onCreateOptionsMenu so the favorite item's icon at index 1 can be swapped later;
     * null until the menu has been created.
     */
    public Menu optionsMenu;

    public AdView adView;

    public FrameLayout adContainer;
    /**
     * Guards ensureAdLoaded, because the global layout listener fires on every layout pass, not
     * just the first.
     */
    public boolean adLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_details);


        AppComponent.getInstance().init(this);

        themeHelper = new ConnectivityChecker(this);
        Intent intent = getIntent();
        // The category name comes from the intent, not the response; it titles the toolbar and is
        // what the category view and saved favorites show.
        recipeCategoryName = intent.getStringExtra("recipeCategoryName");
        recipeId = intent.getStringExtra("recipeId");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(recipeCategoryName);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // setSupportActionBar must run first, otherwise getSupportActionBar returns null and
        // requireNonNull throws NullPointerException.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);


        RelativeLayout layout_ads = findViewById(R.id.layout_ads);
        adContainer = findViewById(R.id.ad_view_container);

        // Any exception while setting up the ad area is printed and ignored, so the recipe still
        // loads.
        try {
            if (AppConfig.bannerEnabled) {
                // the banner is loaded once the container has been laid out
                adContainer.getViewTreeObserver().addOnGlobalLayoutListener(this::ensureAdLoaded);
            } else {
                // With banners disabled the ad area is collapsed to zero height rather than
                // hidden, and requestLayout applies the new height.
                ViewGroup.LayoutParams params = layout_ads.getLayoutParams();
                params.height = 0;
                layout_ads.requestLayout();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        relatedItems = new ArrayList<>();

        recipeNameView = findViewById(R.id.tvRecipeName);
        recipeImageView = findViewById(R.id.ivRecipeImage);
        videoIconView = findViewById(R.id.ivRecipeVideo);
        recipeTimeView = findViewById(R.id.tvRecipeTime);
        viewsView = findViewById(R.id.tvViews);
        categoryView = findViewById(R.id.tvRecipeCategory);
        favoriteButton = findViewById(R.id.fab);
        descWebView = findViewById(R.id.wvDesc);
        mainLayout = findViewById(R.id.rlMain);
        parentLayout = findViewById(R.id.llParent);
        fragmentManager = getSupportFragmentManager();
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.black);

        // The first load turns the spinner on by hand; later loads start from the swipe gesture,
        // which shows the spinner itself.
        setLoading(true);
        fetchRecipeDetails();
        refreshLayout.setOnRefreshListener(() -> reloadRecipe());
    }

    /**
     * Runs on every layout of the ad container; the flag lets only the first call build the
     * banner, and later calls do nothing.
     */
    private void ensureAdLoaded() {
        if (!adLoaded) {
            adLoaded = true;
            loadBannerAd();
        }
    }

    /**
     * Swipe handler: hides the content and refetches after 1000 ms. populateRecipe makes the
     * content visible again, while the error path leaves it hidden until a later refresh succeeds.
     */
    private void reloadRecipe() {
        mainLayout.setVisibility(View.GONE);
        AppUtils2.runDelayed(
                this::fetchRecipeDetails,
                1000
        );
    }

    /**
     * Turning the spinner on is immediate; turning it off is posted 200 ms later through
     * stopRefreshing, so it stays up that long after a response or error.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            refreshLayout.setRefreshing(true);
        } else {
            AppUtils2.runDelayed(
                    this::stopRefreshing,
                    200
            );
        }
    }
    /**
     * Builds a fresh AdView on each call, replaces whatever the container held, sizes it with an
     * adaptive size computed from the container, and requests an ad. The container is shown when
     * an ad loads and hidden when loading fails.
     */
    public void loadBannerAd() {

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = AppUtils2.getAdaptiveAdSize(this, getWindowManager(), adContainer);
        adView.setAdSize(adSize);
        adView.loadAd(AppUtils2.buildAdRequest());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();

            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adLoadError) {
                // A later onResume still posts showAdContainer, which makes this container visible
                // again 5 seconds after the resume.
                adContainer.setVisibility(View.GONE);
                super.onAdFailedToLoad(adLoadError);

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

    public ImageView recipeImageView, videoIconView;
    public TextView recipeNameView, recipeTimeView, viewsView, categoryView;
    public WebView descWebView;

    public RelativeLayout mainLayout;
    public LinearLayout parentLayout;
    public SwipeRefreshLayout refreshLayout;
    public String recipeCategoryName;
    public String htmlHeader;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        optionsMenu = menu;
        updateFavoriteIcon();
        return true;
    }

    @Override
    public void onDestroy() {
        // adView is only created when banners are enabled and the layout listener has fired, so it
        // can still be null here.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // No return follows, so the home id falls through the checks below and ends at the super
        // call.
        if (id == android.R.id.home) {
            finish();
        }
        // The favorite snapshot is built from the last loaded response; before any response every
        // string field is null and the id is 0.
        if (id == R.id.action_favorite) {
            FavoriteRecipe model = new FavoriteRecipe();
            model.setId(recipeNumber);
            model.setRecipeName(recipeName);
            model.setRecipeImage(recipeImageUrl);
            model.setRecipeVideo(recipeVideoUrl);
            model.setRecipeType(recipeType);
            model.setRecipePerson(personCount);
            model.setRecipeTime(recipeTime);
            model.setRecipeDescription(recipeDescription);
            model.setRecipeCategoryName(recipeCategoryName);
            // The DAO's isFavorite is treated as a count: exactly 1 means a row for this id
            // exists, any other value counts as not favorite.
            boolean isFavorite = MainActivity.favoriteDatabase.favoriteDao().isFavorite(recipeNumber) == 1;

            if (!isFavorite) {
                // getItem(1) requires the favorite action to be the second item of R.menu.main.
                optionsMenu.getItem(1).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_favorite));
                MainActivity.favoriteDatabase.favoriteDao().addFavorite(model);
                Toast.makeText(this, "Added to Favorite", Toast.LENGTH_SHORT).show();
            } else {
                optionsMenu.getItem(1).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_favorite_border));
                MainActivity.favoriteDatabase.favoriteDao().deleteFavorite(model);
                Toast.makeText(this, "Remove From Favorite", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        if (id == R.id.action_share) {
            AppUtils2.shareApp(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the index-1 menu icon to filled or outline from the stored state; optionsMenu must be
     * non-null, which holds only after onCreateOptionsMenu.
     */
    public final void updateFavoriteIcon() {
        boolean isFavorite = MainActivity.favoriteDatabase.favoriteDao().isFavorite(recipeNumber) == 1;
        if (isFavorite) {
            optionsMenu.getItem(1).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_favorite));
        } else {
            optionsMenu.getItem(1).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_favorite_border));
        }
    }

    public final void fetchRecipeDetails() {
        // For recipeId "42" the URL is recipeDetailUrl followed by "?id=42"; a missing extra is
        // concatenated as "?id=null".
        String url = Constant.recipeDetailUrl + "?id=" + recipeId;

        // prepare the Request
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Volley delivers this on the main thread, so populateRecipe can touch views
                // directly.
                populateRecipe(response);
            }
        }, error -> {
            // On failure the spinner stops and a toast is shown; the content is left as it was,
            // hidden if the request came from a swipe reload.
            logError(error);
            setLoading(false);
            Toast.makeText(this, getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
        });

        // add it to the RequestQueue
        MyApplication.getInstance().addToRequestQueue(getRequest);
    }

    /**
     * Static bridge that forwards to the given activity's private setLoading.
     */
    public static void setLoading(DetailsActivity detailsActivity, boolean b) {
        detailsActivity.setLoading(b);
    }

    public static void logError(VolleyError error) {
        String.valueOf(error);

    }

    /**
     * Turns the response's post object into field values and view content. A missing key or wrong
     * type throws JSONException at that key, which is printed; fields and views set before it keep
     * their new values, later ones keep their old ones, and on a first load the floating button
     * gets no click listener.
     */
    public void populateRecipe(JSONObject response) {
        setLoading(false);
        mainLayout.setVisibility(View.VISIBLE);
        try {
            // The response is expected to wrap the recipe as {"post": {...}}.
            JSONObject jsonObject = response.getJSONObject("post");

            recipeNumber = jsonObject.getInt("recipe_id");
            recipeName = jsonObject.getString("recipe_title");
            recipeTime = jsonObject.getString("recipe_time");
            categoryName = jsonObject.getString("category_name");
            recipeVideoUrl = jsonObject.getString("video_url");
            recipeDescription = jsonObject.getString("recipe_description");
            recipeImageUrl = jsonObject.getString("recipe_image");
            // total_views is stored as personCount, shown in the views text and saved as the
            // favorite's person value.
            personCount = jsonObject.getString("total_views");
            recipeType = jsonObject.getString("content_type");

            recipeNameView.setText(recipeName);
            recipeTimeView.setText(recipeTime);
            categoryView.setText(recipeCategoryName);
            // For total_views "12" this shows "12 Person".
            viewsView.setText(personCount + " Person");

            WebSettings settings = descWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            // The font size is the same in both themes; only night mode sets a background colour
            // and a light text colour.
            int fontSize = 16;
            if (themeHelper.isNightMode()) {
                htmlHeader = "<html><head>" +
                        "<style type=\"text/css\">" +
                        "@font-face {font-family: bold;src: url(\"file:///android_asset/myfonts/normal.ttf\")}" +
                        "body,* {font-family: bold; background: #19202A; color:#ffffff; font-size: " + fontSize + "px;line-height:1.2}" +
                        "img{max-width:100%;height:auto; border-radius: 3px;}" +
                        "</style>";
            } else {
                htmlHeader = "<html><head>" +
                        "<style type=\"text/css\">" +
                        "@font-face {font-family: bold;src: url(\"file:///android_asset/myfonts/normal.ttf\")}" +
                        "body,* {font-family: bold; color:#3A3D4E; font-size: " + fontSize + "px;line-height:1.2}" +
                        "img{max-width:100%;height:auto; border-radius: 3px;}" +
                        "</style>";
            }

            // The description is inserted as HTML markup, so tags from the server render as
            // formatting instead of showing as text.
            String html = htmlHeader + "<div>" + recipeDescription + "</div>";
            descWebView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);

            // The image address is the decoded server URL plus "/upload/" plus the stored file
            // name, so "a.jpg" becomes "<server>/upload/a.jpg"; the placeholder shows until Glide
            // finishes loading.
            Glide
                    .with(this)
                    .load(ApiKeyHelper.decode(AppConfig.serverUrl) + "/upload/" + recipeImageUrl)
                    .placeholder(R.drawable.placeholder)
                    .centerCrop().into(recipeImageView);

            // For video content the icon is removed from layout and the image has no click action;
            // for any other type the icon is invisible but keeps its space, and tapping the image
            // opens it full size.
            if (recipeType.equals("video")) {
                videoIconView.setVisibility(View.GONE);
            } else {
                videoIconView.setVisibility(View.INVISIBLE);
                recipeImageView.setOnClickListener(this::openFullSizeImage);
            }

            // The floating button's icon mirrors the stored favorite state for the id just parsed.
            boolean isFavorite = MainActivity.favoriteDatabase.favoriteDao().isFavorite(recipeNumber) == 1;
            if (isFavorite) {
                favoriteButton.setImageResource(R.drawable.ic_baseline_favorite);
            } else {
                favoriteButton.setImageResource(R.drawable.ic_baseline_favorite_border);
            }

            // The listener is attached only after every key parsed, so toggling always works from
            // a complete recipe.
            favoriteButton.setOnClickListener(this::toggleFavorite);
            // the menu was made before the recipe's id was known
            invalidateOptionsMenu();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void openFullSizeImage(View view) {
        // Passes the stored image file name, not the full URL, as image_id.
        Intent intent = new Intent(getApplicationContext(), ActivityFullSizeImage.class);
        intent.putExtra("image_id", recipeImageUrl);
        startActivity(intent);
    }

    /**
     * Same add-or-remove toggle as the toolbar item, keyed by recipeNumber, but it updates the
     * floating button's icon and also fills recipeDetails with the description.
     */
    private void toggleFavorite(View view) {
        FavoriteRecipe model = new FavoriteRecipe();
        model.setId(recipeNumber);
        model.setRecipeName(recipeName);
        model.setRecipeImage(recipeImageUrl);
        model.setRecipeVideo(recipeVideoUrl);
        model.setRecipeType(recipeType);
        model.setRecipePerson(personCount);
        model.setRecipeTime(recipeTime);
        model.setRecipeDetails(recipeDescription);
        model.setRecipeDescription(recipeDescription);
        model.setRecipeCategoryName(recipeCategoryName);
        boolean isFavorite = MainActivity.favoriteDatabase.favoriteDao().isFavorite(recipeNumber) == 1;

        if (!isFavorite) {
            favoriteButton.setImageResource(R.drawable.ic_baseline_favorite);
            MainActivity.favoriteDatabase.favoriteDao().addFavorite(model);
            Toast.makeText(DetailsActivity.this, "Added to Favorite", Toast.LENGTH_SHORT).show();
        } else {
            favoriteButton.setImageResource(R.drawable.ic_baseline_favorite_border);
            MainActivity.favoriteDatabase.favoriteDao().deleteFavorite(model);
            Toast.makeText(DetailsActivity.this, "Remove From Favorite", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // adView exists only once a banner has been built; 5000 ms after each resume the ad and
        // its container are forced visible.
        if (adView != null) {
            AppUtils2.runDelayed(
                    this::showAdContainer,
                    5000
            );
        }
        super.onResume();
    }

    public final void showAdContainer() {
        // Relies on adView being non-null, which the check in onResume ensures before posting this
        // call.
        adView.setVisibility(View.VISIBLE);
        adContainer.setVisibility(View.VISIBLE);
    }

    public final void stopRefreshing() {
        // Target of the delayed call posted by setLoading(false).
        refreshLayout.setRefreshing(false);
    }
}
