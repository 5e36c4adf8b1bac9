/*
 * Wraps EpubDatabase as one shared instance. Marks go through its note DAO, while fonts are
 * written and read with plain SQL on the bookFont table of the same database. getInstance builds
 * the wrapper once from the given context's EpubDatabase, and every font call asks the open helper
 * for the writable database again.
 */
package app.reader.epub.ui.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoren.reader.epub.BookFont;
import com.elnoren.reader.epub.db.EpubDatabase;
import com.elnoren.reader.epub.mark.PageMark;

/**
 * The epub reader's stored marks and downloaded fonts, in EpubDatabase.
 */
public class ReaderDatabase {
    /**
     * Created on the first getInstance call; later calls return it whatever context they pass.
     */
    private static ReaderDatabase instance;
    private final EpubDatabase database;

    public ReaderDatabase(EpubDatabase database) {
        this.database = database;
    }

    public static synchronized ReaderDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ReaderDatabase(EpubDatabase.getInstance(context));
        }
        return instance;
    }

    private SupportSQLiteDatabase db() {
        // Taken from the open helper on each call rather than kept.
        return database.getOpenHelper().getWritableDatabase();
    }

    public int updateMark(PageMark mark) {
        // Returns whatever the note DAO's update returns for the mark.
        return database.noteDao().update(mark);
    }

    public void saveFont(BookFont font) {
        ContentValues values = new ContentValues();
        // Each key must match a bookFont column name exactly.
        values.put("id", font.getId());
        values.put("name", font.getName());
        values.put("downloadLink", font.getDownloadLink());
        values.put("fileSize", font.getFileSize());
        values.put("objectId", font.getObjectId());
        values.put("suffix", font.getSuffix());
        values.put("image_2x", font.getImage_2x());
        values.put("image_3x", font.getImage_3x());
        values.put("breakPoint", font.getBreakPoint());
        values.put("fontPath", font.getFontPath());
        values.put("downLoadState", font.getDownLoadState());
        // With CONFLICT_REPLACE, a row that clashes on a unique key is deleted and this one is
        // inserted. Saving the same font again therefore overwrites its stored path and download
        // state.
        db().insert("bookFont", SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    /** The saved font of that object id, or null when it was never downloaded. */
    public BookFont getFont(String objectId) {
        // The object id is bound as an argument, not pasted into the SQL. If several rows share
        // it, only the first one returned is read.
        Cursor cursor = db().query("SELECT * FROM bookFont WHERE objectId = ?", new Object[]{objectId});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            BookFont font = new BookFont();
            // getColumnIndexOrThrow throws if a column is missing. The finally block still closes
            // the cursor then, and on the early null return as well.
            font.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
            font.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            font.setDownloadLink(cursor.getString(cursor.getColumnIndexOrThrow("downloadLink")));
            font.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("fileSize")));
            font.setObjectId(cursor.getString(cursor.getColumnIndexOrThrow("objectId")));
            font.setSuffix(cursor.getString(cursor.getColumnIndexOrThrow("suffix")));
            font.setImage_2x(cursor.getString(cursor.getColumnIndexOrThrow("image_2x")));
            font.setImage_3x(cursor.getString(cursor.getColumnIndexOrThrow("image_3x")));
            font.setBreakPoint(cursor.getLong(cursor.getColumnIndexOrThrow("breakPoint")));
            font.setFontPath(cursor.getString(cursor.getColumnIndexOrThrow("fontPath")));
            font.setDownLoadState(cursor.getInt(cursor.getColumnIndexOrThrow("downLoadState")));
            return font;
        } finally {
            cursor.close();
        }
    }
}
