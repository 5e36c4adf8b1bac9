/*
 * Wraps a single SQLite table at schema version 1. Every write locates its row by uuid and reports
 * success as a boolean, and getAll rebuilds OpdsLibraryInfo objects from the rows. toValues is the
 * only mapping from an entry to a row and is shared by insert and update, so a column added there
 * reaches both.
 */
package core.reader.opds.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fanzhou.bookstore.document.OpdsLibraryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored OPDS libraries, one row each keyed by the uuid made from the site's URL, read back
 * in their list order.
 */
public class LibraryStore extends SQLiteOpenHelper {
    private static final String DB_NAME = "opds_library.db";
    private static final String TABLE = "opds_library";

    public LibraryStore(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // uuid is the primary key, so inserting an entry whose uuid is already stored fails
        // instead of adding a second row.
        db.execSQL("CREATE TABLE " + TABLE + " (uuid TEXT PRIMARY KEY, title TEXT, main_url TEXT, summary TEXT, search_url TEXT, lib_order INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<OpdsLibraryInfo> getAll() {
        List<OpdsLibraryInfo> list = new ArrayList<OpdsLibraryInfo>();
        // Rows are sorted by lib_order, and rowid breaks ties between entries that share the same
        // order.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "lib_order, rowid");
        try {
            while (cursor.moveToNext()) {
                OpdsLibraryInfo info = new OpdsLibraryInfo();
                info.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                info.setMainUrl(cursor.getString(cursor.getColumnIndex("main_url")));
                info.setSummary(cursor.getString(cursor.getColumnIndex("summary")));
                info.setSearchUrl(cursor.getString(cursor.getColumnIndex("search_url")));
                info.setOrder(cursor.getInt(cursor.getColumnIndex("lib_order")));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public boolean exists(String uuid) {
        // Only the count matters here, so only the uuid column is fetched.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"uuid"}, "uuid = ?", new String[]{uuid}, null, null, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public boolean insert(OpdsLibraryInfo info) {
        // SQLiteDatabase.insert returns -1 on failure, for example when the uuid is already
        // present, and that becomes false here.
        return getWritableDatabase().insert(TABLE, null, toValues(info)) != -1;
    }

    public boolean update(OpdsLibraryInfo info) {
        // Matches by uuid and returns false when no row has that uuid, so update never creates an
        // entry.
        return getWritableDatabase().update(TABLE, toValues(info), "uuid = ?", new String[]{info.getUuid()}) > 0;
    }

    /** Saves what a loaded site reported about itself (summary, search URL). */
    public boolean updateInfo(OpdsLibraryInfo info) {
        // This writes every column through update, not only summary and search URL, so the entry
        // passed in must also carry its current title, URL and order.
        return update(info);
    }

    public boolean delete(String uuid) {
        // True only when a row with that uuid was actually removed.
        return getWritableDatabase().delete(TABLE, "uuid = ?", new String[]{uuid}) > 0;
    }

    private ContentValues toValues(OpdsLibraryInfo info) {
        ContentValues values = new ContentValues();
        values.put("uuid", info.getUuid());
        values.put("title", info.getTitle());
        values.put("main_url", info.getMainUrl());
        values.put("summary", info.getSummary());
        values.put("search_url", info.getSearchUrl());
        values.put("lib_order", info.getOrder());
        return values;
    }
}
