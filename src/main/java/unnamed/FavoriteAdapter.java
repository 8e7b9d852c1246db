/*
 * RecyclerView adapter for the stored favourites. Each row shows a FavoriteRecipe's name, category
 * name and image, and a tap opens DetailsActivity for that recipe. onCreateViewHolder inflates
 * item_favorite rows, onBindViewHolder fills them and sets the tap handler, and getItemCount
 * reports the list size. The adapter reads the list it was given on each bind, so changes to that
 * list show only after a notify call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welveza.recetas.de.comida.peruana.Activities.DetailsActivity;
import com.welveza.recetas.de.comida.peruana.Models.FavoriteRecipe;
import com.welveza.recetas.de.comida.peruana.R;

import java.util.List;

/**
 * The favourites list; a tap opens the recipe's details. The context may be the application's,
 * so the details open in a new task.
 */
public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteViewHolder> {
    private final List<FavoriteRecipe> favorites;
    private final Context context;

    public FavoriteAdapter(List<FavoriteRecipe> favorites, Context context) {
        this.favorites = favorites;
        this.context = context;
    }

    public static class FavoriteViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivRecipeImage;
        public final TextView tvRecipeTitle;
        public final TextView tvRecipeCategory;

        public FavoriteViewHolder(@NonNull View itemView) {
            super(itemView);
            ivRecipeImage = itemView.findViewById(R.id.ivRecipeImage);
            tvRecipeTitle = itemView.findViewById(R.id.tvRecipeTitle);
            tvRecipeCategory = itemView.findViewById(R.id.tvRecipeCategory);
        }
    }

    @NonNull
    @Override
    public FavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FavoriteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteViewHolder holder, int position) {
        FavoriteRecipe favorite = favorites.get(position);
        holder.tvRecipeTitle.setText(favorite.getRecipeName());
        holder.tvRecipeCategory.setText(favorite.getRecipeCategoryName());
        // The URL is the server URL, "/upload/", then the stored image name, e.g.
        // "/upload/lomo.jpg"; the placeholder shows until Glide has loaded it.
        Glide.with(context).load(ApiKeyHelper.decode(AppConfig.serverUrl) + "/upload/" + favorite.getRecipeImage())
                .placeholder(R.drawable.placeholder).into(holder.ivRecipeImage);
        // The listener captures this row's favourite and is replaced on each bind, so a recycled
        // row opens the recipe it currently shows.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, DetailsActivity.class);
            // The int id travels as text; for example, id 42 is sent as "42", together with the
            // category name.
            intent.putExtra("recipeId", String.valueOf(favorite.getId()));
            intent.putExtra("recipeCategoryName", favorite.getRecipeCategoryName());
            // This flag lets startActivity work when the stored context is not an activity;
            // without it, starting from the application context would throw.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }
}
