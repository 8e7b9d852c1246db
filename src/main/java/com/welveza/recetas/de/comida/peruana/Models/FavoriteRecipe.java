/*
 * Room entity for a saved favourite, in which each field maps through @ColumnInfo to one column of
 * the favoritelist table and the int id is the primary key. Apart from id, every column is stored
 * as a string, including views and the featured value. An instance can be made empty, or filled in
 * one call through the full constructor, which sets all thirteen columns.
 */
package com.welveza.recetas.de.comida.peruana.Models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A favourite recipe, one row of the favoritelist table (FavoriteRecipeDaoImpl reads and writes the columns).
 */
@Entity(tableName = "favoritelist")
public class FavoriteRecipe {
    @PrimaryKey
    @ColumnInfo(name = "id")
    private int id;
    @ColumnInfo(name = "recipe_name")
    private String recipeName;
    @ColumnInfo(name = "recipe_image")
    private String recipeImage;
    @ColumnInfo(name = "recipe_video")
    private String recipeVideo;
    @ColumnInfo(name = "recipe_type")
    private String recipeType;
    @ColumnInfo(name = "recipe_details")
    private String recipeDetails;
    @ColumnInfo(name = "recipe_ingredients")
    private String recipeIngredients;
    @ColumnInfo(name = "recipe_description")
    private String recipeDescription;
    @ColumnInfo(name = "recipe_time")
    private String recipeTime;
    @ColumnInfo(name = "recipe_person")
    private String recipePerson;
    @ColumnInfo(name = "recipe_views")
    private String recipeViews;
    @ColumnInfo(name = "recipe_featured")
    private String recipeFeatured;
    /**
     * The field name and the column name differ: recipeCategoryName is stored in the
     * recipe_category column. FavoriteAdapter shows it as the row's category and passes it on as
     * the recipeCategoryName extra.
     */
    @ColumnInfo(name = "recipe_category")
    private String recipeCategoryName;

    /**
     * Leaves id at 0 and every string null until the setters fill them.
     */
    public FavoriteRecipe() {
    }

    /**
     * Takes the columns in table order. All arguments after the first are strings, so the compiler
     * cannot catch two of them swapped, and callers must keep this order.
     */
    public FavoriteRecipe(int id, String recipeName, String recipeImage, String recipeVideo, String recipeType,
                          String recipeDetails, String recipeIngredients, String recipeDescription, String recipeTime,
                          String recipePerson, String recipeViews, String recipeFeatured, String recipeCategoryName) {
        this.id = id;
        this.recipeName = recipeName;
        this.recipeImage = recipeImage;
        this.recipeVideo = recipeVideo;
        this.recipeType = recipeType;
        this.recipeDetails = recipeDetails;
        this.recipeIngredients = recipeIngredients;
        this.recipeDescription = recipeDescription;
        this.recipeTime = recipeTime;
        this.recipePerson = recipePerson;
        this.recipeViews = recipeViews;
        this.recipeFeatured = recipeFeatured;
        this.recipeCategoryName = recipeCategoryName;
    }

    /**
     * Recipe keeps its id as a string while this one is an int, so callers convert between them,
     * as FavoriteAdapter does with String.valueOf.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public String getRecipeImage() {
        return recipeImage;
    }

    public void setRecipeImage(String recipeImage) {
        this.recipeImage = recipeImage;
    }

    public String getRecipeVideo() {
        return recipeVideo;
    }

    public void setRecipeVideo(String recipeVideo) {
        this.recipeVideo = recipeVideo;
    }

    public String getRecipeType() {
        return recipeType;
    }

    public void setRecipeType(String recipeType) {
        this.recipeType = recipeType;
    }

    public String getRecipeDetails() {
        return recipeDetails;
    }

    public void setRecipeDetails(String recipeDetails) {
        this.recipeDetails = recipeDetails;
    }

    public String getRecipeIngredients() {
        return recipeIngredients;
    }

    public String getRecipeDescription() {
        return recipeDescription;
    }

    public void setRecipeDescription(String recipeDescription) {
        this.recipeDescription = recipeDescription;
    }

    public String getRecipeTime() {
        return recipeTime;
    }

    public void setRecipeTime(String recipeTime) {
        this.recipeTime = recipeTime;
    }

    public String getRecipePerson() {
        return recipePerson;
    }

    public void setRecipePerson(String recipePerson) {
        this.recipePerson = recipePerson;
    }

    public String getRecipeViews() {
        return recipeViews;
    }

    public String getRecipeFeatured() {
        return recipeFeatured;
    }

    public String getRecipeCategoryName() {
        return recipeCategoryName;
    }

    public void setRecipeCategoryName(String recipeCategoryName) {
        this.recipeCategoryName = recipeCategoryName;
    }
}
