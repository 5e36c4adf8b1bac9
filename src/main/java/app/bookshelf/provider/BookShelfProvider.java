/*
 * Puts the single shelf table t_shelf behind a ContentProvider, with ShelfDbHelper creating the
 * database file at version 1. No method looks at the incoming uri: every query, insert, update and
 * delete goes to t_shelf with the caller's selection passed through unchanged. Each write then
 * notifies BookShelfUris.getShelfUri(), and each query cursor registers on that same uri, so open
 * cursors learn of every change whatever uri the write used.
 */
package app.bookshelf.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Serves the shelf table t_shelf to the shelf screens (queried through BookShelfUris.getShelfUri())
 * and to the shelf DAOs, and tells observers of the uri when it changes.
 */
public class BookShelfProvider extends ContentProvider {

    /**
     * The table name is used both in the CREATE statement and in every read and write.
     */
    public static final String TABLE_SHELF = "t_shelf";

    /**
     * Set in onCreate, which the platform runs before it routes any query or write to the
     * provider.
     */
    private ShelfDbHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new ShelfDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri is never inspected, so a uri with an appended row id still reads the whole
        // selection.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_SHELF, projection, selection, selectionArgs,
                null, null, sortOrder);
        // Cursors watch the shelf uri, so a shelf screen reloads after any of the notifyChange
        // calls made by the write methods.
        cursor.setNotificationUri(getContext().getContentResolver(), BookShelfUris.getShelfUri());
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every uri reports the same directory MIME type.
        return "vnd.android.cursor.dir/" + TABLE_SHELF;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // ssid is the primary key, so inserting a book that is already on the shelf replaces its
        // row instead of failing. The id is SQLite's row id, or -1 when the insert fails.
        long id = dbHelper.getWritableDatabase().insertWithOnConflict(TABLE_SHELF, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        getContext().getContentResolver().notifyChange(BookShelfUris.getShelfUri(), null);
        return Uri.withAppendedPath(BookShelfUris.getShelfUri(), String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row, and observers are notified even when the count is 0.
        int count = dbHelper.getWritableDatabase().delete(TABLE_SHELF, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(BookShelfUris.getShelfUri(), null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().update(TABLE_SHELF, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(BookShelfUris.getShelfUri(), null);
        return count;
    }

    public static class ShelfDbHelper extends SQLiteOpenHelper {

        public ShelfDbHelper(Context context) {
            // Database file name and schema version; onCreate only runs when the file does not
            // exist yet.
            super(context, "bookshelf.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // One row per ssid; orderBy starts at 0 for rows inserted without it.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SHELF + " (ssid TEXT PRIMARY KEY, title TEXT, "
                    + "author TEXT, publisher TEXT, publishdate TEXT, classify TEXT, cover TEXT, "
                    + "pageNum INTEGER, startPage INTEGER, bookType INTEGER, book_source INTEGER, "
                    + "bookProtocol TEXT, pdzUrl TEXT, bookPath TEXT, completed INTEGER, "
                    + "orderBy INTEGER DEFAULT 0, updateTime INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
