/*
 * Keeps one open SQLiteDatabase per name, opened in private mode. Initializer.init must run first,
 * because getDatabase throws IllegalStateException until the context is set.
 */
package app.data.db.factory;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's databases by name, once each, with the application context given at start.
 */
public class DbFactory {

    public static Context context;

    public static final Map<String, SQLiteDatabase> databases = new HashMap<>();

    public static synchronized SQLiteDatabase getDatabase(String name) {
        if (context == null) {
            throw new IllegalStateException("DbFactory.Initializer.init has not run");
        }
        SQLiteDatabase db = databases.get(name);
        // A closed handle left in the map is replaced by a newly opened one under the same name.
        if (db == null || !db.isOpen()) {
            db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
            databases.put(name, db);
        }
        return db;
    }

    public static class Initializer {
        public static void init(Context ctx) {
            context = ctx.getApplicationContext();
        }
    }
}
