/*
 * Room database whose only DAO accessor supplies the favorites DAO.
 */
package com.welveza.recetas.de.comida.peruana.Utils;

import androidx.room.RoomDatabase;

import unnamed.FavoriteRecipeDao;

public abstract class FavoriteDatabase extends RoomDatabase {
    public abstract FavoriteRecipeDao favoriteDao();

}
