/*
 * Immutable value for one recipe of a list answer, with nine string fields set once by the
 * constructor. Getters are provided for the id, name, image, type, time and category name.
 */
package com.welveza.recetas.de.comida.peruana.Models;

/**
 * One recipe of a list answer from the recipe server.
 */
public class Recipe {
    /**
     * The id is a string here, unlike FavoriteRecipe's int id, so code that moves a recipe into
     * the favourites table has to convert it.
     */
    private final String id;
    private final String recipeName;
    private final String recipeImage;
    private final String recipeVideo;
    private final String recipeType;
    private final String recipeDescription;
    private final String recipeTime;
    private final String recipePerson;
    private final String recipeCategoryName;

    /**
     * Takes nine strings in a fixed order; since the compiler cannot tell them apart, swapping two
     * arguments goes unnoticed.
     */
    public Recipe(String id, String recipeName, String recipeImage, String recipeVideo, String recipeType,
                  String recipeDescription, String recipeTime, String recipePerson, String recipeCategoryName) {
        this.id = id;
        this.recipeName = recipeName;
        this.recipeImage = recipeImage;
        this.recipeVideo = recipeVideo;
        this.recipeType = recipeType;
        this.recipeDescription = recipeDescription;
        this.recipeTime = recipeTime;
        this.recipePerson = recipePerson;
        this.recipeCategoryName = recipeCategoryName;
    }

    public String getId() {
        return id;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public String getRecipeImage() {
        return recipeImage;
    }

    public String getRecipeType() {
        return recipeType;
    }

    public String getRecipeTime() {
        return recipeTime;
    }

    public String getRecipeCategoryName() {
        return recipeCategoryName;
    }
}
