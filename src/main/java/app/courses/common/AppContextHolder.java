package app.courses.common;

import android.content.Context;

import app.courses.core.data.DbManager;

/**
 * Holds what the notes module shares app-wide: the configuration of its local database.
 */
public class AppContextHolder {

    public static final String DB_NAME = "notes.db";
    public static final int DB_VERSION = 1;

    private static AppContextHolder instance;

    private DbManager.DaoConfig dbConfig;

    public static synchronized AppContextHolder getInstance() {
        if (instance == null) {
            instance = new AppContextHolder();
        }
        return instance;
    }

    public synchronized DbManager.DaoConfig getDbConfig(Context context) {
        if (dbConfig == null) {
            dbConfig = new DbManager.DaoConfig(context.getApplicationContext(), DB_NAME, DB_VERSION);
        }
        return dbConfig;
    }
}
