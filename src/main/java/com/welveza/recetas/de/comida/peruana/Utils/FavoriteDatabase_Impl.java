/*
 * Implements the favorites Room database over one table, favoritelist. createOpenHelper gives a
 * RoomOpenHelper delegate that creates, drops, opens and validates the schema at version 1, and
 * hands it to the configured open helper factory. favoriteDao lazily builds one
 * FavoriteRecipeDaoImpl bound to this database. clearAllTables empties the table, then checkpoints
 * and vacuums it.
 */
package com.welveza.recetas.de.comida.peruana.Utils;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.FavoriteRecipeDao;
import unnamed.FavoriteRecipeDaoImpl;

public final class FavoriteDatabase_Impl extends FavoriteDatabase {
  /**
   * Volatile so that a DAO published by one thread in favoriteDao is seen fully built by threads
   * that read it without the lock.
   */
  public volatile FavoriteRecipeDao _favoriteDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version. The first string after the delegate is the
    // identity hash, and it must equal the value inserted into room_master_table in
    // createAllTables.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Only id is NOT NULL and the primary key. Every recipe column is nullable TEXT, so values
        // such as views or time are stored as text. onValidateSchema must describe exactly these
        // columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favoritelist` (`id` INTEGER NOT NULL, `recipe_name` TEXT, `recipe_image` TEXT, `recipe_video` TEXT, `recipe_type` TEXT, `recipe_details` TEXT, `recipe_ingredients` TEXT, `recipe_description` TEXT, `recipe_time` TEXT, `recipe_person` TEXT, `recipe_views` TEXT, `recipe_featured` TEXT, `recipe_category` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the identity hash, and INSERT OR REPLACE keeps a single row there across
        // repeated runs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '97f346ab5b0dee374e48b06f1b059a0d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Dropping the table destroys data, so each registered callback is notified after the
        // table is gone.
        db.execSQL("DROP TABLE IF EXISTS `favoritelist`");
        List<? extends RoomDatabase.Callback> callbacks = FavoriteDatabase_Impl.this.mCallbacks;
        if (callbacks != null) {
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            callbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        List<? extends RoomDatabase.Callback> callbacks = FavoriteDatabase_Impl.this.mCallbacks;
        if (callbacks != null) {
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            callbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored before internalInitInvalidationTracker runs and before the callbacks, so anything they call
        // already has an open database.
        FavoriteDatabase_Impl.this.mDatabase = db;
        FavoriteDatabase_Impl.this.internalInitInvalidationTracker(db);
        List<? extends RoomDatabase.Callback> callbacks = FavoriteDatabase_Impl.this.mCallbacks;
        if (callbacks != null) {
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            callbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Runs before migrating; the validation in onValidateSchema happens afterwards.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Rebuilds the expected schema column by column, and the capacity of 13 matches the 13
        // columns. On id, true and 1 mark NOT NULL and first primary-key position; false and 0
        // mark the nullable non-key columns.
        final HashMap<String, TableInfo.Column> _columnsFavoritelist = new HashMap<String, TableInfo.Column>(13);
        _columnsFavoritelist.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFavoritelist.put("recipe_name", new TableInfo.Column("recipe_name", "TEXT", false, 0, null, 1));
        _columnsFavoritelist.put("recipe_image", new TableInfo.Column("recipe_image", "TEXT", false, 0, null, 1));
        _columnsFavoritelist.put("recipe_video", new TableInfo.Column("recipe_video", "TEXT", false, 0, null, 1));
        _columnsFavoritelist.put("recipe_type", new TableInfo.Column("recipe_type", "TEXT", false, 0, null, 1));
        _columnsFavoritelist.put("recipe_details", new TableInfo.Column("recipe_details", "TEXT", false, 0, null, 1));
        _columnsFavoritelist.put("recipe_ingredients", new TableInfo.Column("recipe_ingredients", "TEXT", false, 0, null, 1));
        _columnsFavoritelist.put("recipe_description", new TableInfo.Column("recipe_description", "TEXT", false, 0, null, 1));
        _columnsFavoritelist.put("recipe_time", new TableInfo.Column("recipe_time", "TEXT", false, 0, null, 1));
        _columnsFavoritelist.put("recipe_person", new TableInfo.Column("recipe_person", "TEXT", false, 0, null, 1));
        _columnsFavoritelist.put("recipe_views", new TableInfo.Column("recipe_views", "TEXT", false, 0, null, 1));
        _columnsFavoritelist.put("recipe_featured", new TableInfo.Column("recipe_featured", "TEXT", false, 0, null, 1));
        _columnsFavoritelist.put("recipe_category", new TableInfo.Column("recipe_category", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysFavoritelist = new HashSet(0);
        final HashSet _indicesFavoritelist = new HashSet(0);
        final TableInfo _infoFavoritelist = new TableInfo("favoritelist", _columnsFavoritelist, _foreignKeysFavoritelist, _indicesFavoritelist);
        final TableInfo _existingFavoritelist = TableInfo.read(db, "favoritelist");
        // Any drift, such as a changed type or nullability, returns an invalid result whose text
        // shows the expected and found schemas, and the open then fails.
        if (!_infoFavoritelist.equals(_existingFavoritelist)) {
          return new RoomOpenHelper.ValidationResult(false, "favoritelist(com.welveza.recetas.de.comida.peruana.Models.FavoriteRecipe).\n"
                  + " Expected:\n" + _infoFavoritelist + "\n"
                  + " Found:\n" + _existingFavoritelist);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "97f346ab5b0dee374e48b06f1b059a0d", "7d0148fec968f0992090da170219b772");
    // configuration.name is the database file name; configuration.sqliteOpenHelperFactory supplies the factory that opens
    // it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views exist, so favoritelist is the only table tracked for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "favoritelist");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread, because it blocks on a write, a checkpoint and VACUUM.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `favoritelist`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction even on failure. The checkpoint then moves logged pages into the main
      // file, and VACUUM is skipped while an outer transaction stays open, since SQLite rejects
      // VACUUM inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FavoriteRecipeDao favoriteDao() {
    // Takes a lock-free fast path once the DAO exists. The second null check inside synchronized
    // stops two racing threads from each building a DAO, so callers share one instance.
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteRecipeDaoImpl(this);
        }
        return _favoriteDao;
      }
    }
  }

  @Override
  public List getAutoMigrations(Map map) {
    return new ArrayList<>();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  public Map getRequiredTypeConverters() {
    // Maps the DAO class to the converter classes that FavoriteRecipeDaoImpl reports it needs.
    final HashMap _typeConvertersMap = new HashMap<>();
    _typeConvertersMap.put(FavoriteRecipeDao.class, FavoriteRecipeDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
