/*
 * Lists recipe categories in a two-column grid fetched with Volley, with an optional adaptive
 * banner ad. onCreate wires the views, starts the refresh spinner and calls fetchCategories. A
 * successful response is parsed with Gson into Category rows appended to the categories list
 * behind categoryAdapter, an empty JSON object shows the no-item view, and a network error shows a
 * toast. Pull-to-refresh and the snackbar's retry action both go through reload, which clears the
 * list and fetches again after a delay when online. The banner is built once on a layout pass, and
 * it is paused, resumed and destroyed along with the activity.
 */
package com.welveza.recetas.de.comida.peruana.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.welveza.recetas.de.comida.peruana.Models.Category;
import com.welveza.recetas.de.comida.peruana.Models.newCat;
import com.welveza.recetas.de.comida.peruana.MyApplication;
import com.welveza.recetas.de.comida.peruana.R;
import com.welveza.recetas.de.comida.peruana.Utils.Constant;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

import unnamed.AdsInitializer;
import unnamed.ApiKeyHelper;
import unnamed.AppComponent;
import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.CategoryAdapter;

public class CategoryActivity extends AppCompatActivity {
   public CategoryAdapter categoryAdapter;
   public RecyclerView recyclerView;
   /**
    * A raw list shared with categoryAdapter. fetchCategories appends to it and reload clears it,
    * and the grid reflects a change only after notifyDataSetChanged.
    */
   public ArrayList categories;
   public RelativeLayout parentLayout;
   public SwipeRefreshLayout swipeRefresh = null;
   public AppUtils2 connectivity;
   public View noItemView;
   public AdView bannerAd;
   /**
    * Guards loadBannerAdOnce, because the global layout listener stays registered and fires on
    * every layout pass.
    */
   public boolean isBannerLoaded = false;
   /**
    * The container of this CategoryActivity's own layout.
    */
   public FrameLayout adContainer;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_category);
      AppComponent.getInstance().init(this);
      AdsInitializer.getInstance().init(this);
      Toolbar toolbar = findViewById(R.id.toolbar);
      setTitle(getString(R.string.activity_category));
      setSupportActionBar(toolbar);
      Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);

      final RelativeLayout layoutAds = findViewById(R.id.layout_ads);
      adContainer = findViewById(R.id.ad_view_container);
      try {
         // When banners are off, the ad row is collapsed to height 0 and no layout listener is
         // added, so no AdView is ever created.
         if (AppConfig.bannerEnabled) {
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(this::loadBannerAdOnce);
         } else {
            layoutAds.getLayoutParams().height = 0;
            layoutAds.requestLayout();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      parentLayout = findViewById(R.id.lyt_parent);
      noItemView = findViewById(R.id.lyt_no_item);
      connectivity = new AppUtils2(this);
      swipeRefresh = findViewById(R.id.swipeRefreshLayout);
      swipeRefresh.setColorSchemeResources(R.color.colorAccent);
      // The spinner shows from the start, and every fetch outcome turns it off through
      // setRefreshing(false).
      setRefreshing(true);

      recyclerView = findViewById(R.id.recyclerView);
      categories = new ArrayList<>();
      categoryAdapter = new CategoryAdapter(this, categories);
      recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
      recyclerView.setHasFixedSize(true);
      recyclerView.setAdapter(categoryAdapter);
      recyclerView.setAdapter(categoryAdapter);
      // The list is still empty here. Rows appear only when the asynchronous response arrives.
      fetchCategories();
      swipeRefresh.setOnRefreshListener(this::reload);
   }

   /**
    * Loading is deferred until layout, presumably so the container's width is known when
    * AppUtils2.getAdaptiveAdSize computes the banner size.
    */
   public final void loadBannerAdOnce() {
      if (!isBannerLoaded) {
         isBannerLoaded = true;
         loadBannerAd();
      }
   }

   @Override
   public void onDestroy() {
      if (bannerAd != null) {
         bannerAd.destroy();
      }
      super.onDestroy();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();
      if (id == android.R.id.home) {
         finish();
      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onPause() {
      if (bannerAd != null) {
         bannerAd.pause();
      }
      super.onPause();
   }


   // banner ad
   public void loadBannerAd() {
      // Each call builds a new AdView and clears the container first, which is why
      // loadBannerAdOnce lets it run only once.
      bannerAd = new AdView(this);
      bannerAd.setAdUnitId(getString(R.string.admob_banner_id));
      adContainer.removeAllViews();
      adContainer.addView(bannerAd);
      // The size is computed with the AdView already in the container and is set before loadAd.
      bannerAd.setAdSize(AppUtils2.getAdaptiveAdSize(this, getWindowManager(), adContainer));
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
            // A failed load hides the whole container. showAdContainer, queued on every resume,
            // makes it visible again later.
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

   public final void fetchCategories() {
      // When offline, the spinner stops and a new adapter over the same list is attached, so any
      // rows the list already holds stay on screen.
      if (connectivity.isOnline()) {
         JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                 Constant.categoryIndexUrl + "?api_key=" + ApiKeyHelper.decode(AppConfig.apiKey),
                 null,
                 new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                       // The listener is untyped, and a JsonObjectRequest delivers a JSONObject,
                       // hence the cast.
                       parseResponse((JSONObject) response);
                    }

                    public void parseResponse(JSONObject response) {
                       setRefreshing(false);
                       // length() counts top-level keys, so only a body of {} shows the no-item
                       // view. A non-empty body whose categories list is empty adds no rows and
                       // shows nothing extra.
                       if (response.length() > 0) {
                          newCat cat = new Gson().fromJson(response.toString(), newCat.class);
                          for (int i = 0; i < cat.getCategories().size(); i++) {
                             // Category takes strings, so numeric fields are converted with
                             // String.valueOf. For example, a cid of 7 becomes "7".
                             String cid = String.valueOf(cat.getCategories().get(i).getCid());
                             String category_name = cat.getCategories().get(i).getCategoryName();
                             String category_image = cat.getCategories().get(i).getCategoryImage();
                             String recipes_count = String.valueOf(cat.getCategories().get(i).getRecipesCount());
                             categories.add(new Category(cid, category_name, category_image, recipes_count));
                             categoryAdapter.notifyDataSetChanged();
                          }
                       } else {
                          noItemView.setVisibility(View.VISIBLE);
                       }
                    }
                 }, CategoryActivity.this::onFetchError);
         // Queued on the app-wide Volley queue, which tags the request with MyApplication.TAG.
         MyApplication.getInstance().addToRequestQueue(request);
      } else {
         setRefreshing(false);
         categoryAdapter = new CategoryAdapter(CategoryActivity.this, categories);
         recyclerView.setAdapter(categoryAdapter);
      }
   }

   /**
    * Only reload calls this, when it finds the device offline, and the retry action leads back to
    * reload through onRetryClick.
    */
   public final void showNoDataSnackbar() {
      Snackbar noDataSnackBar = Snackbar.make(parentLayout, getResources().getString(R.string.no_data_found),
              Snackbar.LENGTH_LONG);
      noDataSnackBar.setAction(getResources().getString(R.string.option_retry), this::onRetryClick);
      noDataSnackBar.show();
   }

   public final void onFetchError(VolleyError error) {
      setRefreshing(false);
      // The error's toString text is shown as it is.
      Toast.makeText(this, error + "", Toast.LENGTH_SHORT).show();
   }

   public final void onRetryClick(View v) {
      setRefreshing(true);
      reload();
   }

   public final void showAdContainer() {
      // The banner only exists once it has been loaded
      if (bannerAd != null) {
         bannerAd.setVisibility(View.VISIBLE);
      }
      adContainer.setVisibility(View.VISIBLE);
   }

   @Override
   public void onResume() {
      // The banner paused in onPause runs again.
      if (bannerAd != null) {
         bannerAd.resume();
      }
      // Every resume queues a call to showAdContainer after a delay of 5000, which undoes a hide
      // caused by a failed load.
      AppUtils2.runDelayed(this::showAdContainer, 5000);
      super.onResume();
   }

   /**
    * Starting the spinner is immediate, but stopping it is delayed by 200 through
    * AppUtils2.runDelayed.
    */
   public final void setRefreshing(boolean refreshing) {
      if (refreshing) {
         swipeRefresh.setRefreshing(true);
      } else {
         AppUtils2.runDelayed(this::stopRefreshing, 200);
      }
   }

   public final void stopRefreshing() {
      swipeRefresh.setRefreshing(false);
   }

   /**
    * The list is cleared before the delayed fetch because fetchCategories only appends, so
    * refetching without clearing would duplicate every row.
    */
   public final void reload() {
      if (connectivity.isOnline()) {
         noItemView.setVisibility(View.GONE);
         categories.clear();
         categoryAdapter.notifyDataSetChanged();
         AppUtils2.runDelayed(() -> CategoryActivity.this.fetchCategories(), 1000);
      } else {
         setRefreshing(false);
         showNoDataSnackbar();
      }
   }
}
