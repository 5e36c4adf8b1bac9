/*
 * A Room database over a single entity table at schema version 1, exposed as a process-wide
 * singleton. getInstance uses double-checked locking and builds the database from the application
 * context. buildDatabase itself creates a new, unshared database on every call, so callers should
 * go through getInstance.
 */
package com.elnoren.mobile.study.web.blacklist.persistence.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import app.blacklist.dao.BlacklistDao;

import com.elnoren.mobile.study.web.blacklist.model.BlacklistEntity;

@Database(entities = {BlacklistEntity.class}, version = 1, exportSchema = false)
public abstract class BlacklistDatabase extends RoomDatabase {
    public static BlacklistDatabase instance = null;
    public static final String DB_NAME = "db-web-blacklist";

    public abstract BlacklistDao getBlacklistDao();

    public static BlacklistDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (BlacklistDatabase.class) {
                if (instance == null) {
                    // Using the application context means an Activity passed in is not kept alive
                    // by the singleton.
                    instance = buildDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static BlacklistDatabase buildDatabase(Context applicationContext) {
        return Room.databaseBuilder(applicationContext, BlacklistDatabase.class,DB_NAME).build();
    }

}
