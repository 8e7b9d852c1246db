/*
 * Paged list of recent recipes with pull-to-refresh and loading on scroll. fetchPage requests a
 * page of 20 from Constant.recentRecipesUrl through MyApplication's Volley queue. The response
 * handler accepts only the next expected page, updates page, and parseRecipes appends the items to
 * the list the RecipeAdapter shows. canLoadMore stays false while a request is in flight, so
 * scrolling cannot queue a duplicate; parseRecipes or onRecipesError sets it back to true.
 * onRefresh clears the list, resets page to 1 and refetches after a delay.
 */
package com.welveza.recetas.de.comida.peruana.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welveza.recetas.de.comida.peruana.Models.Recipe;
import com.welveza.recetas.de.comida.peruana.MyApplication;
import com.welveza.recetas.de.comida.peruana.R;
import com.welveza.recetas.de.comida.peruana.Utils.Constant;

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

public class LatestFragment extends Fragment {

    public SwipeRefreshLayout swipeRefresh = null;
    public View noItemLayout;
    public RecyclerView recyclerView;
    public RecipeAdapter adapter;
    public RelativeLayout parentLayout;
    /**
     * The list handed to the adapter: items are appended in parseRecipes and cleared in onRefresh,
     * and each change is followed by notifyDataSetChanged.
     */
    public ArrayList recipes;
    public ProgressBar progressBar;
    public AppUtils2 networkHelper;
    public ConnectivityChecker preferences;
    /**
     * Holds the last page whose response was accepted, starting at 1; scrolling asks for page + 1.
     */
    public int page = 1;
    public boolean canLoadMore = true;

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        parentLayout = view.findViewById(R.id.lyt_parent);
        noItemLayout = view.findViewById(R.id.lyt_no_item);
        networkHelper = new AppUtils2(requireContext());
        preferences = new ConnectivityChecker(requireContext());
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.black);
        // The spinner shows at once and is hidden by parseRecipes, onRecipesError or the offline
        // branch.
        setRefreshing(true);

        progressBar = view.findViewById(R.id.progressBar);

        recipes = new ArrayList<Recipe>();
        adapter = new RecipeAdapter(getActivity(), recipes);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        fetchPage(page);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Load the next page once the last item is reached
                if (dy > 0) {
                    if (!recyclerView.canScrollVertically(View.FOCUS_DOWN) && canLoadMore) {
                        // A page is requested only when the last visible position is the last
                        // item, for example position 19 of 20 recipes.
                        if (((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findLastVisibleItemPosition() == recipes.size() - 1) {
                            fetchPage(page + 1);
                        }
                    }
                }
            }
        });

        swipeRefresh.setOnRefreshListener(this::onRefresh);

        return view;
    }

    /**
     * The parameter page shadows the field, so the response handler compares it with this.page.
     */
    public final void fetchPage(int page) {
        if (networkHelper.isOnline()) {
            canLoadMore = false;
            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET,
                    Constant.recentRecipesUrl + "?page=" + page + "&count=20&filter=n.content_type != 'Null' &api_key=" + ApiKeyHelper.decode(AppConfig.apiKey),
                    null,
                    response -> {
                        // page moves only when the page asked for arrives: page 1 into an empty
                        // list, else the next one; a page asked for before a refresh is dropped
                        if (page == (recipes.isEmpty() ? 1 : this.page + 1)) {
                            // Example: with pages up to 3 loaded, a response for 4 sets the field
                            // to 4 and is parsed.
                            this.page = page;
                            parseRecipes(response);
                        }
                    },
                    this::onRecipesError);
            MyApplication.getInstance().addToRequestQueue(objectRequest);

        } else {
            // When offline no request is made and canLoadMore is left as it was; the spinner is
            // hidden and the adapter is rebuilt over the current list.
            setRefreshing(false);
            adapter = new RecipeAdapter(getContext(), recipes);
            recyclerView.setAdapter(adapter);
        }
    }

    private void onRecipesError(VolleyError error) {
        canLoadMore = true;
        setRefreshing(false);
    }

    private void setRefreshing(boolean status) {
        if (status) {
            swipeRefresh.setRefreshing(true);
        } else {
            // Showing takes effect at once, while hiding is deferred by 200 through runDelayed.
            AppUtils2.runDelayed(this::hideRefreshing, 200);
        }
    }

    private void hideRefreshing() {
        swipeRefresh.setRefreshing(false);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void parseRecipes(JSONObject response) {
        setRefreshing(false);
        canLoadMore = true;

        JSONArray array = null;
        try {
            array = response.getJSONArray("posts");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A missing "posts" key or an empty array stops parsing quietly, and the no-item view
        // appears only if nothing is loaded. The response handler has already advanced page, so
        // the next scroll asks for the page after this one.
        if (array == null || array.length() <= 0) {
            if (recipes.isEmpty()) {
                noItemLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                // A missing key skips only that item; the eighth Recipe argument is always an
                // empty string.
                JSONObject object = array.getJSONObject(i);
                String recipeId = object.getString("recipe_id");
                String recipeTitle = object.getString("recipe_title");
                String imageUrl = object.getString("recipe_image");
                String videoUrl = object.getString("video_url");
                String contentType = object.getString("content_type");
                String recipeDescription = object.getString("recipe_description");
                String recipeTime = object.getString("recipe_time");
                String categoryName = object.getString("category_name");
                recipes.add(new Recipe(recipeId, recipeTitle, imageUrl, videoUrl, contentType, recipeDescription, recipeTime, "", categoryName));
                // The adapter is notified after each appended item, not once per page.
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void onRefresh() {
        noItemLayout.setVisibility(View.GONE);
        // Setting page to 1 and clearing the list before the delayed fetch makes the response
        // guard accept only page 1, so late responses for older pages are dropped.
        page = 1;
        recipes.clear();
        adapter.notifyDataSetChanged();
        // After 1000 through runDelayed, reloadCurrentPage fetches the current page, which is 1
        // after this reset.
        AppUtils2.runDelayed(this::reloadCurrentPage, 1000);
    }

    public final void reloadCurrentPage() {
        fetchPage(page);
    }

    @Override
    public void onResume() {
        // Each resume reattaches a fresh layout manager and the current adapter, which also picks
        // up an adapter rebuilt in the offline branch.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        super.onResume();
    }
}
