/*
 * Keeps bookmarks in a SQLite table keyed by bookmark id. Each row holds the insert time, used for
 * ordering, and the whole Bookmark as Gson JSON. Every read decodes the json column back into a
 * Bookmark, so a field survives storage only if Gson serializes it. The helper opens the database
 * on its first getReadableDatabase or getWritableDatabase call, and every query closes its cursor
 * in a finally block. id arguments must not be null, because SQLiteDatabase rejects null selection
 * arguments.
 */
package com.elnoren.mobile.bookmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import ui.popup.GsonHelper;

/**
 * Local store of the course/chapter bookmarks that the web pages add (CLIENT_RES_BOOKMARK), one
 * row per bookmark id with the bookmark kept as JSON.
 */
public class BookmarkDao {

    private static final String DB_NAME = "res_bookmark.db";
    private static final String TABLE = "res_bookmark";

    private final SQLiteOpenHelper helper;

    public BookmarkDao(Context context) {
        // The application context keeps the helper from holding on to an Activity. Schema version
        // 1 has an empty onUpgrade.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // id is the primary key, which is what lets insert's CONFLICT_REPLACE replace an
                // existing row with the same id.
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                        + " (id TEXT PRIMARY KEY, insertTime INTEGER, json TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public Bookmark findById(String id) {
        Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{"json"}, "id = ?",
                new String[]{id}, null, null, null);
        try {
            if (c.moveToFirst()) {
                // Only the first row is read; the primary key allows at most one.
                return GsonHelper.getGson().fromJson(c.getString(0), Bookmark.class);
            }
            return null;
        } finally {
            c.close();
        }
    }

    /** Saves (or replaces) the bookmark; returns the row id, or -1 on failure. */
    public long insert(Bookmark bookmark) {
        ContentValues values = new ContentValues();
        values.put("id", bookmark.getId());
        values.put("insertTime", bookmark.getInsertTime());
        values.put("json", GsonHelper.getGson().toJson(bookmark));
        // CONFLICT_REPLACE deletes the old row and inserts the new one, so saving an existing id
        // also updates its insertTime and moves it in the newest-first order.
        return helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** A page of the bookmarks, newest first: at most limit of them, after the first offset. */
    public List<Bookmark> list(int offset, int limit) {
        List<Bookmark> bookmarks = new ArrayList<>();
        Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{"json"}, null, null, null, null,
                "insertTime DESC", offset + "," + limit);
        try {
            while (c.moveToNext()) {
                bookmarks.add(GsonHelper.getGson().fromJson(c.getString(0), Bookmark.class));
            }
        } finally {
            c.close();
        }
        return bookmarks;
    }

    /** Every bookmark, newest first. */
    public List<Bookmark> getBookmarks() {
        List<Bookmark> bookmarks = new ArrayList<>();
        Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{"json"}, null, null, null, null,
                "insertTime DESC");
        try {
            while (c.moveToNext()) {
                bookmarks.add(GsonHelper.getGson().fromJson(c.getString(0), Bookmark.class));
            }
        } finally {
            c.close();
        }
        return bookmarks;
    }

    /** Deletes the bookmark with this id; returns the number of rows removed. */
    public int removeBookmark(String id) {
        // Identical to delete(id).
        return delete(id);
    }

    /** Deletes every bookmark; returns the number of rows removed. */
    public int clear() {
        // A null where clause deletes all rows and returns how many there were.
        return helper.getWritableDatabase().delete(TABLE, null, null);
    }

    /** Deletes the bookmark with this id; returns the number of rows removed. */
    public int delete(String id) {
        return helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
    }
}
