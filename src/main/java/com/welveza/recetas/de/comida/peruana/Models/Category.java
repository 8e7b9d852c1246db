/*
 * Immutable value for one category, holding an id, a display name, an image name and a recipe
 * count, all kept as strings and set once by the constructor.
 */
package com.welveza.recetas.de.comida.peruana.Models;

/**
 * One category of the category index.
 */
public class Category {
    private final String categoryId;
    private final String categoryName;
    private final String categoryImage;
    /**
     * The count is held as text, not a number; CategoryAdapter shows it followed by a space and
     * the recipes string.
     */
    private final String recipesCount;

    public Category(String categoryId, String categoryName, String categoryImage, String recipesCount) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryImage = categoryImage;
        this.recipesCount = recipesCount;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getRecipesCount() {
        return recipesCount;
    }
}
