/*
 * Room database with two entity tables, reached through one shared instance. getInstance creates
 * it under a lock on the class, checking the field again inside the lock so two racing threads
 * cannot both build it. It passes the application context so the instance holds no activity. The
 * builder enables main-thread queries, so DAO calls made from the UI thread are not rejected.
 */
package com.elnoren.mobile.wifi.datarepository;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import app.wifi.remind.dao.RemindConfigDao;
import app.wifi.remind.dao.RemindDao;

import com.elnoren.mobile.wifi.bean.RemindConfig;
import com.elnoren.mobile.wifi.bean.RemindInfo;

@Database(entities = {RemindInfo.class, RemindConfig.class}, version = 1, exportSchema = false)
public abstract class WiFiDataBase extends RoomDatabase {

    public static final String DB_NAME = "wifi_remind.db";

    // Volatile so a thread that skips the lock still sees a fully built database and never a
    // partly published one.
    public volatile static WiFiDataBase instance;

    public abstract RemindConfigDao configDao();

    public abstract RemindDao remindDao();

    public static WiFiDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (WiFiDataBase.class) {
                if (instance == null) {
                    instance = createDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static WiFiDataBase createDatabase(Context context) {
        WiFiDataBase wiFiDataBase = Room.databaseBuilder(context,
            WiFiDataBase.class,
            DB_NAME).allowMainThreadQueries().build();
        return wiFiDataBase;
    }

}
