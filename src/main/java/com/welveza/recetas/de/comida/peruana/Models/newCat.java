/*
 * Holds a category-list reply mapped by Gson. The JSON keys categories, count and status fill the
 * outer object, and each element of the categories array becomes a nested CategoriesBean. The
 * @SerializedName values, not the Java field names, must match the JSON keys. A key missing from
 * the JSON leaves its field at the Java default, null or 0.
 */
package com.welveza.recetas.de.comida.peruana.Models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class newCat {

    @SerializedName("categories")
    private List<CategoriesBean> categories;
    @SerializedName("count")
    private int count;
    @SerializedName("status")
    private String status;

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public int getCount() {
        return count;
    }

    public String getStatus() {
        return status;
    }

    public void setCategories(List<CategoriesBean> categories) {
        this.categories = categories;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * One element of the categories array, holding its image string, name, cid and recipes_count.
     * The outer count is a separate field and is not derived from this list's size.
     */
    public static class CategoriesBean {

        @SerializedName("category_image")
        private String categoryImage;
        @SerializedName("category_name")
        private String categoryName;
        @SerializedName("cid")
        private int cid;
        @SerializedName("recipes_count")
        private int recipesCount;

        public String getCategoryImage() {
            return categoryImage;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public int getCid() {
            return cid;
        }

        public int getRecipesCount() {
            return recipesCount;
        }

        public void setCategoryImage(String categoryImage) {
            this.categoryImage = categoryImage;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setRecipesCount(int recipesCount) {
            this.recipesCount = recipesCount;
        }


    }
}
