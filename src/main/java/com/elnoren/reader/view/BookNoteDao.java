/*
 * An SQLite helper over a single table. Notes are looked up by book id and file id and read into
 * BookNote objects holding their begin and end positions (content id and offset) and their text.
 */
package com.elnoren.reader.view;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnoren.document.BookNote;

import java.util.ArrayList;

/**
 * The notes of reflowable books, one row a note, in book_note.db.
 */
public class BookNoteDao extends SQLiteOpenHelper {
    public static final String TABLE = "book_note";

    public BookNoteDao(Context context) {
        super(context, "book_note.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no primary key, so rows are found only by matching bookId and fileId.
        db.execSQL("CREATE TABLE " + TABLE + " (bookId TEXT, fileId INTEGER, bOffset INTEGER, bContentId INTEGER,"
                + " eOffset INTEGER, eContentId INTEGER, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The notes of one file of a book, in the order they begin.
     */
    public ArrayList<BookNote> getNotes(String bookId, int fileId) {
        ArrayList<BookNote> notes = new ArrayList<>();
        // fileId is passed as a string because selection arguments are strings. Ordering by
        // bContentId, then bOffset, puts the notes in reading order of their start.
        Cursor cursor = getReadableDatabase().query(TABLE, null, "bookId = ? AND fileId = ?",
                new String[]{bookId, String.valueOf(fileId)}, null, null, "bContentId, bOffset");
        try {
            while (cursor.moveToNext()) {
                BookNote note = new BookNote();
                // Only the position and text columns are read; bookId and fileId are not copied
                // into the note.
                note.bOffset = cursor.getInt(cursor.getColumnIndex("bOffset"));
                note.bContentId = cursor.getInt(cursor.getColumnIndex("bContentId"));
                note.eOffset = cursor.getInt(cursor.getColumnIndex("eOffset"));
                note.eContentId = cursor.getInt(cursor.getColumnIndex("eContentId"));
                note.content = cursor.getString(cursor.getColumnIndex("content"));
                notes.add(note);
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a column throws.
            cursor.close();
        }
        return notes;
    }
}
