/*
 * Gives the contact DAOs one shared SQLiteOpenHelper for contacts.db and turns query cursors into
 * a list, a single bean, or an existence test. Subclasses get dbHelper from the constructor, open
 * a database through it, run a query, and hand the cursor to query, get or exist. Those three
 * always close the cursor, even when the mapper throws. DbHelper creates the department, unit,
 * group and contact cache tables.
 */
package app.cover.urls.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.cover.data.db.RowMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the contact book daos: holds the shared contacts database and maps query cursors to
 * beans. Every helper closes the cursor it is given.
 */
public class BaseDao {

    public static final String DB_NAME = "contacts.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open.
     */
    public static final int DB_VERSION = 1;

    /**
     * A process-wide helper, created once in getHelper, so that every DAO shares one open
     * database.
     */
    public static DbHelper sharedHelper;

    public final DbHelper dbHelper;

    public BaseDao(Context context) {
        dbHelper = getHelper(context);
    }

    /**
     * Synchronized so that two DAOs built at once on different threads cannot create two helpers.
     * The application context is kept so that no Activity is held by the static field.
     */
    public static synchronized DbHelper getHelper(Context context) {
        if (sharedHelper == null) {
            sharedHelper = new DbHelper(context.getApplicationContext());
        }
        return sharedHelper;
    }

    /** All rows of the cursor, mapped in order. */
    public <T> List<T> query(Cursor cursor, RowMapper<T> mapper) {
        List<T> list = new ArrayList<>();
        // A null cursor yields an empty list, never null.
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                list.add(mapper.mapRow(cursor));
            }
        } finally {
            // Because the cursor is closed here, callers must not use it afterwards.
            cursor.close();
        }
        return list;
    }

    /** The first row of the cursor, or null when it has none. */
    public <T> T get(Cursor cursor, RowMapper<T> mapper) {
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is mapped; any further rows are ignored.
            return cursor.moveToFirst() ? mapper.mapRow(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** Whether the cursor holds at least one row. */
    public boolean exist(Cursor cursor) {
        if (cursor == null) {
            return false;
        }
        try {
            // Counts rows without mapping any, so zero rows gives false.
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * The contacts database: departments, units, the user's own groups and the cached contacts
     * and group members.
     */
    public static class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        /**
         * Both open lazily on the first call, and SQLiteOpenHelper runs onCreate at that point if
         * the file is new.
         */
        public SQLiteDatabase readDatabase() {
            return getReadableDatabase();
        }

        public SQLiteDatabase writeDatabase() {
            return getWritableDatabase();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS contact_department (id TEXT, name TEXT, level INTEGER,"
                    + " pid TEXT, type INTEGER, custom INTEGER, creatorid INTEGER, usercount INTEGER, config TEXT, fid TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS contact_multipunits (fid TEXT, name TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS contact_group (id INTEGER, name TEXT, cnt INTEGER,"
                    + " norder INTEGER, insert_time INTEGER, update_time INTEGER)");
            // contact_cache is the only table with a key, an autoincrement _rowid, so the other
            // tables accept duplicate rows.
            db.execSQL("CREATE TABLE IF NOT EXISTS contact_cache (_rowid INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER,"
                    + " gid INTEGER, id INTEGER, uid TEXT, puid TEXT, fid TEXT, dxfid TEXT, ppfid TEXT, name TEXT, nick TEXT,"
                    + " cata INTEGER, phone TEXT, email TEXT, fullpinyin TEXT, simplepinyin TEXT, dept TEXT, dept_id TEXT,"
                    + " rights TEXT, pic TEXT, type INTEGER, sex INTEGER, status INTEGER, schoolname TEXT, topsign INTEGER,"
                    + " insertTime INTEGER, attentionTime INTEGER, alias TEXT, eachother INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade only re-runs the CREATE IF NOT EXISTS statements, so existing tables keep
            // their old columns and only missing tables are added.
            onCreate(db);
        }
    }
}
