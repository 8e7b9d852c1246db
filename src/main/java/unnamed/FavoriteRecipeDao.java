package unnamed;

import com.welveza.recetas.de.comida.peruana.Models.FavoriteRecipe;

import java.util.List;

/**
 * Access to the favoritelist table; FavoriteRecipeDaoImpl is its generated implementation.
 */
public interface FavoriteRecipeDao {
    /**
     * Every favourite in the favoritelist table, returned in one list.
     */
    List<FavoriteRecipe> getAll();

    /** 1 when a favourite with this id is stored, else 0. */
    int isFavorite(int recipeId);

    void addFavorite(FavoriteRecipe favoriteRecipe);

    void deleteFavorite(FavoriteRecipe favoriteRecipe);
}
