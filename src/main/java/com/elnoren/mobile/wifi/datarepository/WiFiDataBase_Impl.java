/*
 * Concrete Room database that wires the SQLite open helper, invalidation tracking and lazily
 * created DAOs for the tables punch_remind and punch_remind_config. createOpenHelper wraps a
 * RemindDbOpenHelper in a RoomOpenHelper and asks the configured factory to build the helper from
 * it. Each DAO getter builds its implementation on first use and caches it in a volatile field,
 * checking again under a lock on this so only one instance is kept. The static methods expose the
 * protected base-class state: the callbacks list, the database field and tracker setup.
 */
package com.elnoren.mobile.wifi.datarepository;

import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import app.wifi.remind.dao.RemindConfigDao;
import app.wifi.remind.dao.RemindConfigDaoImpl;
import app.wifi.remind.dao.RemindDao;
import app.wifi.remind.dao.RemindDaoImpl;
import app.remind.db.RemindDbOpenHelper;

public class WiFiDataBase_Impl extends WiFiDataBase {
  public volatile RemindDao remindDao;

  public volatile RemindConfigDao configDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares this identity hash with the one recorded in the database file when
    // it opens it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RemindDbOpenHelper(this, 1), "e4bec7359dfcdd519880027143689901");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `punch_remind`");
      _db.execSQL("DELETE FROM `punch_remind_config`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so the checkpoint happens whether or not the deletes committed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while any outer transaction
      // is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // These names must match the entity tables, or observers of those tables will not be notified
    // of changes.
    return new InvalidationTracker(this, "punch_remind","punch_remind_config");
  }

  @Override
  public RemindConfigDao configDao() {
    if (configDao != null) {
      return configDao;
    } else {
      synchronized(this) {
        if(configDao == null) {
          configDao = new RemindConfigDaoImpl(this);
        }
        return configDao;
      }
    }
  }

  @Override
  public RemindDao remindDao() {
    if (remindDao != null) {
      return remindDao;
    } else {
      synchronized(this) {
        if(remindDao == null) {
          remindDao = new RemindDaoImpl(this);
        }
        return remindDao;
      }
    }
  }

  /**
   * All six callback accessors return the same mCallbacks list; only their names differ.
   */
  public static java.util.List getCallbacksForCreateCheck(WiFiDataBase_Impl database) {
    return database.mCallbacks;
  }

  public static java.util.List getCallbacksForCreateSize(WiFiDataBase_Impl database) {
    return database.mCallbacks;
  }

  public static java.util.List getCallbacksForCreate(WiFiDataBase_Impl database) {
    return database.mCallbacks;
  }

  public static java.util.List getCallbacksForOpenCheck(WiFiDataBase_Impl database) {
    return database.mCallbacks;
  }

  public static java.util.List getCallbacksForOpenSize(WiFiDataBase_Impl database) {
    return database.mCallbacks;
  }

  public static java.util.List getCallbacksForOpen(WiFiDataBase_Impl database) {
    return database.mCallbacks;
  }

  /**
   * Assigns the base class's database field directly, without opening anything.
   */
  public static void setDatabase(WiFiDataBase_Impl database, android.arch.persistence.db.SupportSQLiteDatabase db) {
    database.mDatabase = db;
  }

  public static void internalInitInvalidationTracker(WiFiDataBase_Impl database, android.arch.persistence.db.SupportSQLiteDatabase db) {
    database.internalInitInvalidationTracker(db);
  }
}
