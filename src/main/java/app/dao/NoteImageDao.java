/*
 * Stores one row per note image in its own database, keyed by code, with the image address, local
 * file path, file time and size. A lazily made singleton owns the SQLiteOpenHelper. getImage reads
 * a row back by code, and save writes a row, replacing any row with the same code.
 */
package app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnoren.mobile.note.NoteImage;

/**
 * Keeps the local copies of note images by their code: where the file is and when it was saved.
 */
public class NoteImageDao {
    private static final String TABLE = "tb_note_image";
    private static NoteImageDao instance;

    /**
     * Public so that app.data.NoteImageDao can run its own queries on the same table.
     */
    public final SQLiteOpenHelper dbHelper;

    private NoteImageDao(Context context) {
        // This is database version 1 with an empty onUpgrade, so a schema change needs a new
        // version number and upgrade code here, or installed copies keep the old table.
        dbHelper = new SQLiteOpenHelper(context, "db_note_image", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // code is the primary key, so one image code has at most one row; local_file_time,
                // width and height read 0 when never set.
                db.execSQL("CREATE TABLE " + TABLE + " (code TEXT PRIMARY KEY, img_url TEXT, local_path TEXT, "
                        + "local_file_time INTEGER DEFAULT 0, width INTEGER DEFAULT 0, height INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized NoteImageDao getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton does not hold an activity; the
            // passed context is used only when it has no application context.
            instance = new NoteImageDao(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * The stored image of that code, or null.
     */
    public NoteImage getImage(String code) {
        if (code == null) {
            return null;
        }
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE,
                new String[]{"code", "img_url", "local_path", "local_file_time", "width", "height"},
                "code = ?", new String[]{code}, null, null, null);
        // Column indexes 0 to 5 follow the order of the projection above, so the two must change
        // together.
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            NoteImage image = new NoteImage();
            image.setCode(cursor.getString(0));
            image.setImgUrl(cursor.getString(1));
            image.setLocalPath(cursor.getString(2));
            image.setLocalFileTime(cursor.getLong(3));
            image.setWidth(cursor.getInt(4));
            image.setHeight(cursor.getInt(5));
            return image;
        } finally {
            cursor.close();
        }
    }

    /**
     * Inserts or replaces the row of the image's code; an image without a code is not stored.
     */
    public void save(NoteImage image) {
        if (image == null || image.getCode() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("code", image.getCode());
        values.put("img_url", image.getImgUrl());
        values.put("local_path", image.getLocalPath());
        values.put("local_file_time", image.getLocalFileTime());
        values.put("width", image.getWidth());
        values.put("height", image.getHeight());
        // CONFLICT_REPLACE swaps the whole row, so any column missing from values would go back to
        // its default.
        dbHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
