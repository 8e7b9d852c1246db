/*
 * Stores FavoriteRecipe rows in the favoritelist table through Room. The constructor builds one
 * insertion adapter and one deletion adapter, which addFavorite and deleteFavorite reuse inside a
 * transaction of their own. isFavorite and getAll run SQL on a pooled RoomSQLiteQuery, turn cursor
 * rows into ints or entities, and always close the cursor and release the statement in a finally
 * block, even when mapping throws. Every public method first asserts that it is not running inside
 * a suspending transaction.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welveza.recetas.de.comida.peruana.Models.FavoriteRecipe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FavoriteRecipeDaoImpl implements FavoriteRecipeDao {
    /**
     * The one database that both adapters and both queries use.
     */
    public final RoomDatabase database;

    /**
     * Writes a whole entity with the INSERT built by createQuery and the bind method below.
     */
    public final EntityInsertionAdapter insertAdapter;

    /**
     * Deletes by primary id only; the entity's other fields play no part.
     */
    public final EntityDeletionOrUpdateAdapter deleteAdapter;

    public FavoriteRecipeDaoImpl(RoomDatabase _db) {
        this.database = _db;
        this.insertAdapter = new EntityInsertionAdapter<FavoriteRecipe>(_db) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholders 1 to 13 that bind fills. OR ABORT
                // means an insert that breaks a constraint, such as an id already present under a
                // unique key, aborts the statement, and the insert call throws.
                return "INSERT OR ABORT INTO `favoritelist` (`id`,`recipe_name`,`recipe_image`,`recipe_video`,`recipe_type`,`recipe_details`,`recipe_ingredients`,`recipe_description`,`recipe_time`,`recipe_person`,`recipe_views`,`recipe_featured`,`recipe_category`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final FavoriteRecipe entity) {
                // Placeholders are 1-based, so id goes to 1 and the twelve strings to 2 through
                // 13, in the column order of the INSERT.
                statement.bindLong(1, entity.getId());
                // Each nullable String field is bound with bindNull when it is null rather than
                // handed to bindString, so a missing value is stored as SQL NULL.
                if (entity.getRecipeName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getRecipeName());
                }
                if (entity.getRecipeImage() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getRecipeImage());
                }
                if (entity.getRecipeVideo() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getRecipeVideo());
                }
                if (entity.getRecipeType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getRecipeType());
                }
                if (entity.getRecipeDetails() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getRecipeDetails());
                }
                if (entity.getRecipeIngredients() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getRecipeIngredients());
                }
                if (entity.getRecipeDescription() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getRecipeDescription());
                }
                if (entity.getRecipeTime() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getRecipeTime());
                }
                if (entity.getRecipePerson() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getRecipePerson());
                }
                if (entity.getRecipeViews() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getRecipeViews());
                }
                if (entity.getRecipeFeatured() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getRecipeFeatured());
                }
                // The category name field goes into the recipe_category column, the last
                // placeholder, 13.
                if (entity.getRecipeCategoryName() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getRecipeCategoryName());
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<FavoriteRecipe>(_db) {
            @Override
            public String createQuery() {
                // A delete for an id that is not in the table removes nothing and does not throw.
                return "DELETE FROM `favoritelist` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final FavoriteRecipe entity) {
                statement.bindLong(1, entity.getId());
            }
        };
    }

    @Override
    public void addFavorite(final FavoriteRecipe favoriteRecipe) {
        // Room raises an error here if the call comes from inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(favoriteRecipe);
            // This line is reached only if the insert did not throw; if it did, endTransaction in
            // the finally block rolls the insert back instead of committing it.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int isFavorite(final int recipeId) {
        // EXISTS always yields one row holding 1 or 0: with recipe 42 stored, isFavorite(42)
        // returns 1, and any id not stored returns 0.
        final String _sql = "SELECT EXISTS (SELECT 1 FROM favoritelist WHERE id=?)";
        // The second argument is the number of bind arguments; a statement taken from Room's pool
        // must be released afterwards, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, recipeId);
        this.database.assertNotSuspendingTransaction();
        // Passing false means the cursor is not copied into memory, and null means there is no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            // A fallback for a cursor with no rows; with EXISTS the first branch is the one taken.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to the pool, and both steps run
            // even if reading the value throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FavoriteRecipe> getAll() {
        // Columns are looked up by name below, so the column order of select * does not matter,
        // but a column that is missing makes getColumnIndexOrThrow throw.
        final String _sql = "select * from favoritelist";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRecipeName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_name");
            final int _cursorIndexOfRecipeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_image");
            final int _cursorIndexOfRecipeVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_video");
            final int _cursorIndexOfRecipeType = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_type");
            final int _cursorIndexOfRecipeDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_details");
            final int _cursorIndexOfRecipeIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_ingredients");
            final int _cursorIndexOfRecipeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_description");
            final int _cursorIndexOfRecipeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_time");
            final int _cursorIndexOfRecipePerson = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_person");
            final int _cursorIndexOfRecipeViews = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_views");
            final int _cursorIndexOfRecipeFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_featured");
            final int _cursorIndexOfRecipeCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_category");
            // The list is presized to the row count; an empty table yields an empty list, never
            // null.
            final List<FavoriteRecipe> _result = new ArrayList<FavoriteRecipe>(_cursor.getCount());
            // A new cursor sits before the first row, so the first moveToNext lands on row one and
            // the loop reads each row once.
            while (_cursor.moveToNext()) {
                final FavoriteRecipe _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpRecipeName;
                // The isNull checks keep a SQL NULL as Java null rather than reading it through
                // getString.
                if (_cursor.isNull(_cursorIndexOfRecipeName)) {
                    _tmpRecipeName = null;
                } else {
                    _tmpRecipeName = _cursor.getString(_cursorIndexOfRecipeName);
                }
                final String _tmpRecipeImage;
                if (_cursor.isNull(_cursorIndexOfRecipeImage)) {
                    _tmpRecipeImage = null;
                } else {
                    _tmpRecipeImage = _cursor.getString(_cursorIndexOfRecipeImage);
                }
                final String _tmpRecipeVideo;
                if (_cursor.isNull(_cursorIndexOfRecipeVideo)) {
                    _tmpRecipeVideo = null;
                } else {
                    _tmpRecipeVideo = _cursor.getString(_cursorIndexOfRecipeVideo);
                }
                final String _tmpRecipeType;
                if (_cursor.isNull(_cursorIndexOfRecipeType)) {
                    _tmpRecipeType = null;
                } else {
                    _tmpRecipeType = _cursor.getString(_cursorIndexOfRecipeType);
                }
                final String _tmpRecipeDetails;
                if (_cursor.isNull(_cursorIndexOfRecipeDetails)) {
                    _tmpRecipeDetails = null;
                } else {
                    _tmpRecipeDetails = _cursor.getString(_cursorIndexOfRecipeDetails);
                }
                final String _tmpRecipeIngredients;
                if (_cursor.isNull(_cursorIndexOfRecipeIngredients)) {
                    _tmpRecipeIngredients = null;
                } else {
                    _tmpRecipeIngredients = _cursor.getString(_cursorIndexOfRecipeIngredients);
                }
                final String _tmpRecipeDescription;
                if (_cursor.isNull(_cursorIndexOfRecipeDescription)) {
                    _tmpRecipeDescription = null;
                } else {
                    _tmpRecipeDescription = _cursor.getString(_cursorIndexOfRecipeDescription);
                }
                final String _tmpRecipeTime;
                if (_cursor.isNull(_cursorIndexOfRecipeTime)) {
                    _tmpRecipeTime = null;
                } else {
                    _tmpRecipeTime = _cursor.getString(_cursorIndexOfRecipeTime);
                }
                final String _tmpRecipePerson;
                if (_cursor.isNull(_cursorIndexOfRecipePerson)) {
                    _tmpRecipePerson = null;
                } else {
                    _tmpRecipePerson = _cursor.getString(_cursorIndexOfRecipePerson);
                }
                final String _tmpRecipeViews;
                if (_cursor.isNull(_cursorIndexOfRecipeViews)) {
                    _tmpRecipeViews = null;
                } else {
                    _tmpRecipeViews = _cursor.getString(_cursorIndexOfRecipeViews);
                }
                final String _tmpRecipeFeatured;
                if (_cursor.isNull(_cursorIndexOfRecipeFeatured)) {
                    _tmpRecipeFeatured = null;
                } else {
                    _tmpRecipeFeatured = _cursor.getString(_cursorIndexOfRecipeFeatured);
                }
                final String _tmpRecipeCategoryName;
                if (_cursor.isNull(_cursorIndexOfRecipeCategoryName)) {
                    _tmpRecipeCategoryName = null;
                } else {
                    _tmpRecipeCategoryName = _cursor.getString(_cursorIndexOfRecipeCategoryName);
                }
                // The argument order must match the FavoriteRecipe constructor, id first and
                // category name last.
                _item = new FavoriteRecipe(_tmpId,_tmpRecipeName,_tmpRecipeImage,_tmpRecipeVideo,_tmpRecipeType,_tmpRecipeDetails,_tmpRecipeIngredients,_tmpRecipeDescription,_tmpRecipeTime,_tmpRecipePerson,_tmpRecipeViews,_tmpRecipeFeatured,_tmpRecipeCategoryName);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteFavorite(final FavoriteRecipe favoriteRecipe) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the count of rows deleted, which this method discards.
            this.deleteAdapter.handle(favoriteRecipe);
            // As in addFavorite, the delete commits only if handle did not throw.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The DAO needs no type converters, so this returns an empty list.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
