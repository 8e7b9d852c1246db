/*
 * Builds each endpoint URL once, at class initialization, by appending an api path to
 * ApiKeyHelper.decode(AppConfig.baseAddress), and keeps two mutable static flags.
 */
package com.welveza.recetas.de.comida.peruana.Utils;

import java.io.Serializable;

import unnamed.ApiKeyHelper;
import unnamed.AppConfig;

public abstract class Constant implements Serializable {
    /**
     * No separator is inserted, so any slash between base and path has to come from the decoded
     * base.
     */
    public static final String categoryIndexUrl = ApiKeyHelper.decode(AppConfig.baseAddress) + "api/get_category_index";
    public static final String categoryPostsUrl = ApiKeyHelper.decode(AppConfig.baseAddress) + "api/get_category_posts";
    public static final String searchResultsUrl = ApiKeyHelper.decode(AppConfig.baseAddress) + "api/get_search_results";
    public static final String recipeDetailUrl = ApiKeyHelper.decode(AppConfig.baseAddress) + "api/get_recipe_detail";
    public static final String recentRecipesUrl = ApiKeyHelper.decode(AppConfig.baseAddress) + "api/get_recent_recipes";

    /**
     * Both flags start false and are shared process-wide.
     */
    public static boolean themeChanged = false;
    public static boolean restarting = false;
}
