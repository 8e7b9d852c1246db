package com.welveza.recetas.de.comida.peruana.Utils;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DbUtils;
import unnamed.FavoriteRecipeDao;
import unnamed.FavoriteRecipeDaoImpl;
import unnamed.SqlDatabase;
import unnamed.SqlOpenHelper;
import unnamed.TableSchema;

public final class FavoriteDatabase_Impl extends FavoriteDatabase {
  /**
   * Volatile so that the unlocked first check in favoriteDao sees a fully built instance.
   */
  public volatile FavoriteRecipeDao _favoriteDao;

  @Override
  public SqlOpenHelper h(DatabaseConfiguration configuration) {
    // Schema version 1; the two hashes passed at the end must match the identity hash written into
    // room_master_table, otherwise opening fails.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(SqlDatabase db) {
        // Creates the table only when absent, so an existing database keeps its rows; id is the
        // only NOT NULL column.
        db.execSql("CREATE TABLE IF NOT EXISTS `favoritelist` (`id` INTEGER NOT NULL, `recipe_name` TEXT, `recipe_image` TEXT, `recipe_video` TEXT, `recipe_type` TEXT, `recipe_details` TEXT, `recipe_ingredients` TEXT, `recipe_description` TEXT, `recipe_time` TEXT, `recipe_person` TEXT, `recipe_views` TEXT, `recipe_featured` TEXT, `recipe_category` TEXT, PRIMARY KEY(`id`))");
        db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the schema identity hash that is checked on later opens; it must equal the
        // first hash passed to RoomOpenHelper.
        db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '97f346ab5b0dee374e48b06f1b059a0d')");
      }

      @Override
      public void b(SqlDatabase db) {
        // Dropping the table deletes every stored favorite, and it runs before the callbacks are
        // notified.
        db.execSql("DROP TABLE IF EXISTS `favoritelist`");
        List<RoomDatabase.Callback> callbacks = FavoriteDatabase_Impl.this.h;
        if (callbacks != null) {
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            callbacks.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(SqlDatabase db) {
        List<RoomDatabase.Callback> callbacks = FavoriteDatabase_Impl.this.h;
        if (callbacks != null) {
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            callbacks.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(SqlDatabase db) {
        // The database is stored before u runs and before the callbacks, so anything they call
        // already has an open database.
        FavoriteDatabase_Impl.this.a = db;
        FavoriteDatabase_Impl.this.u(db);
        List<RoomDatabase.Callback> callbacks = FavoriteDatabase_Impl.this.h;
        if (callbacks != null) {
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            callbacks.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(SqlDatabase db) {
      }

      @Override
      public void f(SqlDatabase db) {
        // Runs before migrating; the validation in g happens afterwards.
        DbUtils.beforeMigration(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult g(SqlDatabase db) {
        // Column spec (name, type, not-null, primary-key position, default, origin) must equal the
        // CREATE TABLE statement exactly, or validation fails.
        final HashMap<String, TableSchema.Column> _columnsFavoritelist = new HashMap<String, TableSchema.Column>(13);
        _columnsFavoritelist.put("id", new TableSchema.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFavoritelist.put("recipe_name", new TableSchema.Column("recipe_name", "TEXT", false, 0, null, 1));
        _columnsFavoritelist.put("recipe_image", new TableSchema.Column("recipe_image", "TEXT", false, 0, null, 1));
        _columnsFavoritelist.put("recipe_video", new TableSchema.Column("recipe_video", "TEXT", false, 0, null, 1));
        _columnsFavoritelist.put("recipe_type", new TableSchema.Column("recipe_type", "TEXT", false, 0, null, 1));
        _columnsFavoritelist.put("recipe_details", new TableSchema.Column("recipe_details", "TEXT", false, 0, null, 1));
        _columnsFavoritelist.put("recipe_ingredients", new TableSchema.Column("recipe_ingredients", "TEXT", false, 0, null, 1));
        _columnsFavoritelist.put("recipe_description", new TableSchema.Column("recipe_description", "TEXT", false, 0, null, 1));
        _columnsFavoritelist.put("recipe_time", new TableSchema.Column("recipe_time", "TEXT", false, 0, null, 1));
        _columnsFavoritelist.put("recipe_person", new TableSchema.Column("recipe_person", "TEXT", false, 0, null, 1));
        _columnsFavoritelist.put("recipe_views", new TableSchema.Column("recipe_views", "TEXT", false, 0, null, 1));
        _columnsFavoritelist.put("recipe_featured", new TableSchema.Column("recipe_featured", "TEXT", false, 0, null, 1));
        _columnsFavoritelist.put("recipe_category", new TableSchema.Column("recipe_category", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysFavoritelist = new HashSet(0);
        final HashSet _indicesFavoritelist = new HashSet(0);
        final TableSchema _infoFavoritelist = new TableSchema("favoritelist", _columnsFavoritelist, _foreignKeysFavoritelist, _indicesFavoritelist);
        final TableSchema _existingFavoritelist = TableSchema.read(db, "favoritelist");
        // Any difference from the on-disk table, such as an extra column, a changed type or a
        // changed nullability, rejects the database and reports both schemas.
        if (!_infoFavoritelist.equals(_existingFavoritelist)) {
          return new RoomOpenHelper.ValidationResult(false, "favoritelist(com.welveza.recetas.de.comida.peruana.Models.FavoriteRecipe).\n"
                  + " Expected:\n" + _infoFavoritelist + "\n"
                  + " Found:\n" + _existingFavoritelist);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "97f346ab5b0dee374e48b06f1b059a0d", "7d0148fec968f0992090da170219b772");
    // configuration.b is the database file name; configuration.c supplies the factory that opens
    // it.
    final SqlOpenHelper.Configuration _sqliteConfig = SqlOpenHelper.Configuration.builder(configuration.a)
        .name(configuration.b)
        .callback(_openHelper)
        .build();
    final SqlOpenHelper _helper = configuration.c.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only favoritelist is tracked, so only writes to that table notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "favoritelist");
  }

  @Override
  public FavoriteRecipeDao favoriteDao() {
    // Double-checked locking: after creation, later calls skip the lock; the lock makes sure only
    // one DAO is ever built.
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
  public List j(Map map) {
    // No auto-migrations are declared, so the list is empty.
    return new ArrayList<>();
  }

  @Override
  public Set o() {
    return new HashSet<>();
  }

  @Override
  public Map p() {
    final HashMap _typeConvertersMap = new HashMap<>();
    // Maps the DAO to the converters it requires.
    _typeConvertersMap.put(FavoriteRecipeDao.class, FavoriteRecipeDaoImpl.requiredConverters());
    return _typeConvertersMap;
  }
}
