/*
 * Concrete Room database behind BlacklistDatabase. It supplies the SQLite open helper, whose
 * callback creates, drops and validates the BlacklistEntity table. It also supplies an
 * invalidation tracker for that table and a lazily built DAO. Room calls createOpenHelper during
 * initialization, and onOpen then stores the database and starts invalidation tracking before any
 * registered callbacks run. The identity hash passed to RoomOpenHelper matches the one written
 * into room_master_table, which lets Room detect a stored schema that no longer matches.
 */
package com.elnoren.mobile.study.web.blacklist.persistence.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import app.blacklist.dao.BlacklistDao;
import app.blacklist.dao.BlacklistDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class BlacklistDatabase_Impl extends BlacklistDatabase {
  public volatile BlacklistDao _blacklistDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1, which matches the version declared on
    // BlacklistDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns mirror the entity fields: the long id becomes an INTEGER AUTOINCREMENT key, and
        // the String blackData becomes nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BlacklistEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `blackData` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row holding the identity hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '813d1d1a9cd46868d94c7b8c08e305f4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `BlacklistEntity`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and invalidation tracking is set up before registered onOpen
        // callbacks see the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // In TableInfo.Column the arguments are name, type, notNull, and primary-key position.
        // Here id is key column 1, blackData is not in the key, and neither is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsBlacklistEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsBlacklistEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsBlacklistEntity.put("blackData", new TableInfo.Column("blackData", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlacklistEntity = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoBlacklistEntity = new TableInfo("BlacklistEntity", _columnsBlacklistEntity, _foreignKeysBlacklistEntity);
        final TableInfo _existingBlacklistEntity = TableInfo.read(_db, "BlacklistEntity");
        // Any difference, such as a missing or retyped column after a migration, aborts opening
        // with an IllegalStateException that prints both the expected and the found schema.
        if (! _infoBlacklistEntity.equals(_existingBlacklistEntity)) {
          throw new IllegalStateException("Migration didn't properly handle BlacklistEntity(com.elnoren.mobile.study.web.blacklist.model.BlacklistEntity).\n"
                  + " Expected:\n" + _infoBlacklistEntity + "\n"
                  + " Found:\n" + _existingBlacklistEntity);
        }
      }
    }, "813d1d1a9cd46868d94c7b8c08e305f4");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the configured factory, so the builder decides which SQLite open
    // helper backs the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete, checkpoint and VACUUM below all
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // DELETE removes every row but keeps the table. SQLite's AUTOINCREMENT counter is not reset,
      // so new ids keep climbing.
      _db.execSQL("DELETE FROM `BlacklistEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, after the transaction ends. VACUUM is attempted only outside a
      // transaction, because SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only tables named here can be watched for changes; a new entity table must be added to this
    // list.
    return new InvalidationTracker(this, "BlacklistEntity");
  }

  @Override
  public BlacklistDao getBlacklistDao() {
    // Double-checked on the volatile field, so at most one DAO is created per database instance,
    // even with concurrent first calls.
    if (_blacklistDao != null) {
      return _blacklistDao;
    } else {
      synchronized(this) {
        if(_blacklistDao == null) {
          _blacklistDao = new BlacklistDaoImpl(this);
        }
        return _blacklistDao;
      }
    }
  }

  // Each of these six accessors returns the same mCallbacks reference, not a copy, so changes are
  // seen by onCreate and onOpen. The result can be null.
  public static java.util.List getCallbacks(BlacklistDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static java.util.List getCallbackList(BlacklistDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static java.util.List getCallbackItems(BlacklistDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static java.util.List getCallbackEntries(BlacklistDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static java.util.List getCallbackSet(BlacklistDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static java.util.List getCallbackQueue(BlacklistDatabase_Impl database) {
    return database.mCallbacks;
  }

  // Sets mDatabase directly, the same assignment onOpen performs.
  public static void setDatabase(BlacklistDatabase_Impl database, SupportSQLiteDatabase db) {
    database.mDatabase = db;
  }

  // Runs the same tracker setup that onOpen performs.
  public static void initInvalidationTracker(BlacklistDatabase_Impl database, SupportSQLiteDatabase db) {
    database.internalInitInvalidationTracker(db);
  }
}
