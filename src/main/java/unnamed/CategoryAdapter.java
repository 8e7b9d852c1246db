/*
 * RecyclerView adapter that shows a list of Category items. onCreateViewHolder inflates
 * item_category rows, and onBindViewHolder fills each row's name, count and image and sets its tap
 * handler; getItemCount reports the list size. A tap starts RecipesActivity with the category's id
 * and name as extras. The adapter reads the list it was given on every bind, so changes to that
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
import com.welveza.recetas.de.comida.peruana.Activities.RecipesActivity;
import com.welveza.recetas.de.comida.peruana.Models.Category;
import com.welveza.recetas.de.comida.peruana.R;

import java.util.ArrayList;

/**
 * The category grid; a tap opens that category's recipes.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private final Context context;
    private final ArrayList<Category> categories;

    public CategoryAdapter(Context context, ArrayList<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    /**
     * Looks up the three child views once per inflated row, so binding does not search the view
     * tree again.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivCategoryImage;
        public final TextView tvCategoryName;
        public final TextView tvRecipesCount;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCategoryImage = itemView.findViewById(R.id.ivCategoryImage);
            tvCategoryName = itemView.findViewById(R.id.tvCategoryName);
            tvRecipesCount = itemView.findViewById(R.id.tvRecipesCount);
        }
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.tvCategoryName.setText(category.getCategoryName());
        // The count text is the stored string, a space, then the recipes string resource; for
        // example "12" becomes "12 " followed by that label.
        holder.tvRecipesCount.setText(category.getRecipesCount() + " " + context.getString(R.string.recipes));
        // The URL is the server URL, "/upload/", then the image name; for example, image
        // "lomo.jpg" gives a URL ending in "/upload/lomo.jpg". The placeholder shows until Glide
        // has loaded it.
        Glide.with(context).load(ApiKeyHelper.decode(AppConfig.serverUrl) + "/upload/" + category.getCategoryImage())
                .placeholder(R.drawable.placeholder).into(holder.ivCategoryImage);
        // The listener captures this row's category and is replaced on each bind, so a recycled
        // row opens the category it currently shows.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, RecipesActivity.class);
            // RecipesActivity receives these under the keys "categoryID" and "categoryName", so
            // renaming a key here means renaming it where it is read.
            intent.putExtra("categoryID", category.getCategoryId());
            intent.putExtra("categoryName", category.getCategoryName());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
