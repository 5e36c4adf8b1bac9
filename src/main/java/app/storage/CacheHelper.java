/*
 * Owns the process-wide cache database and static helpers that build and drop tables from a
 * BaseTable. getInstance creates one helper on the application context. onCreate and onUpgrade do
 * no work here, so each table's user calls createTable itself. getColumnNames reads the columns a
 * table has on disk, for comparison with a definition.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The cache database the resource tables live in, and the statements that create and drop a
 * table from its definition. Tables are created by their users, so the helper itself creates none.
 */
public class CacheHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "db_cache";
    public static final int DATABASE_VERSION = 51;

    /**
     * The single instance, guarded by getInstance's synchronized lock.
     */
    private static CacheHelper instance;

    private CacheHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized CacheHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's context, so a screen passed
            // in is not held by the static instance.
            instance = new CacheHelper(context.getApplicationContext());
        }
        return instance;
    }

    public SQLiteDatabase getWritableDb() {
        return getWritableDatabase();
    }

    public SQLiteDatabase getReadableDb() {
        return getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * CREATE TABLE IF NOT EXISTS with the columns of the definition; a default is added where
     * the definition gives one that is not blank.
     */
    public static void createTable(SQLiteDatabase db, BaseTable table, String tableName) {
        String[] names = table.getColumnNames();
        String[] types = table.getColumnTypes();
        String[] defaults = table.getColumnDefaults();
        // Every table gets an autoincrement _id primary key before the definition's columns.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (_id integer primary key autoincrement");
        // The types array must be at least as long as the names array, because it is read by the
        // same index.
        for (int i = 0; i < names.length; i++) {
            sql.append(", ").append(names[i]).append(types[i]);
            // Defaults may be null or shorter than the names; a column without a non-blank default
            // gets no default clause.
            if (defaults != null && i < defaults.length && defaults[i].trim().length() > 0) {
                // a definition gives either the whole clause or just the value
                if (!defaults[i].trim().toUpperCase().startsWith("DEFAULT")) {
                    sql.append(" DEFAULT");
                }
                sql.append(defaults[i]);
            }
        }
        sql.append(")");
        db.execSQL(sql.toString());
    }

    /**
     * The column names of the table as it stands in that database.
     */
    public static String[] getColumnNames(SQLiteDatabase db, String tableName) {
        // The limit of "0" returns no rows, but the cursor still carries the table's column names.
        Cursor cursor = db.query(tableName, null, null, null, null, null, null, "0");
        try {
            return cursor.getColumnNames();
        } finally {
            // The cursor is closed in finally, even when reading the names throws.
            cursor.close();
        }
    }

    public static void dropTable(SQLiteDatabase db, String tableName) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }
}
