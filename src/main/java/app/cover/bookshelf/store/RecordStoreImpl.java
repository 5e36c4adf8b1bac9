/*
 * Stores reading records in an SQLite file, by default in AppPaths.ROOT_DIR, with one row per
 * (uid, bookId) pair. Every method opens the database, creating the folder, file and table when
 * missing, does one query or write, and closes the database again, so no connection is held
 * between calls. All methods are synchronized on the instance, so calls on one store run one at a
 * time. Ids are stored as text through String.valueOf, so a null id becomes the text "null".
 */
package app.cover.bookshelf.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoren.reader.db.ReadingRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.config.AppPaths;
import app.cover.dao.RecordStore;

/**
 * Reading records kept in a small SQLite file in the app's folder, one row per user and book.
 */
public class RecordStoreImpl implements RecordStore {

    public static final String DB_NAME = "reading_record.db";
    public static final String TABLE = "t_reading_record";

    private final File dbFile;

    public RecordStoreImpl() {
        this(new File(AppPaths.ROOT_DIR, DB_NAME));
    }

    public RecordStoreImpl(File dbFile) {
        this.dbFile = dbFile;
    }

    /**
     * Runs on every call; CREATE TABLE IF NOT EXISTS does nothing once the table exists, so no
     * separate setup step is needed.
     */
    private SQLiteDatabase open() {
        File dir = dbFile.getParentFile();
        // SQLite does not create missing folders for the database file, so the folders are made
        // first.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (uid TEXT, bookId TEXT, chapter INTEGER, "
                + "pageNumber INTEGER, pageCount INTEGER, location TEXT, updateTime INTEGER, "
                + "PRIMARY KEY (uid, bookId))");
        return db;
    }

    @Override
    public synchronized ReadingRecord get(String uid, String bookId) {
        SQLiteDatabase db = open();
        try {
            Cursor cursor = db.query(TABLE, null, "uid=? AND bookId=?",
                    new String[]{String.valueOf(uid), String.valueOf(bookId)}, null, null, null);
            try {
                // The primary key allows at most one matching row, so only the first is read; no
                // row gives null.
                return cursor.moveToFirst() ? read(cursor) : null;
            } finally {
                // The cursor is closed before the outer finally closes the database.
                cursor.close();
            }
        } finally {
            db.close();
        }
    }

    @Override
    public synchronized List<ReadingRecord> list(String bookId) {
        List<ReadingRecord> records = new ArrayList<>();
        SQLiteDatabase db = open();
        try {
            Cursor cursor = db.query(TABLE, null, "bookId=?", new String[]{String.valueOf(bookId)},
                    null, null, "updateTime DESC");
            try {
                while (cursor.moveToNext()) {
                    records.add(read(cursor));
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
        return records;
    }

    @Override
    public synchronized void save(ReadingRecord record) {
        ContentValues values = new ContentValues();
        values.put("uid", String.valueOf(record.getUid()));
        values.put("bookId", String.valueOf(record.getBookId()));
        values.put("chapter", record.getChapter());
        values.put("pageNumber", record.getPageNumber());
        values.put("pageCount", record.getPageCount());
        values.put("location", record.getLocation());
        values.put("updateTime", record.getUpdateTime());
        SQLiteDatabase db = open();
        try {
            // CONFLICT_REPLACE removes a row with the same uid and bookId and inserts this one, so
            // saving again updates the record.
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            db.close();
        }
    }

    @Override
    public synchronized void delete(String bookId) {
        SQLiteDatabase db = open();
        try {
            // Removes the records of every user for the book.
            db.delete(TABLE, "bookId=?", new String[]{String.valueOf(bookId)});
        } finally {
            db.close();
        }
    }

    private static ReadingRecord read(Cursor cursor) {
        ReadingRecord record = new ReadingRecord();
        // Columns are found by name, so their order in the table doesn't matter.
        record.setUid(cursor.getString(cursor.getColumnIndex("uid")));
        record.setBookId(cursor.getString(cursor.getColumnIndex("bookId")));
        record.setChapter(cursor.getInt(cursor.getColumnIndex("chapter")));
        record.setPageNumber(cursor.getInt(cursor.getColumnIndex("pageNumber")));
        record.setPageCount(cursor.getInt(cursor.getColumnIndex("pageCount")));
        record.setLocation(cursor.getString(cursor.getColumnIndex("location")));
        record.setUpdateTime(cursor.getLong(cursor.getColumnIndex("updateTime")));
        return record;
    }
}
