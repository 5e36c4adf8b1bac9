/*
 * Maps each row of a cursor to a Book with the given mapper and adds it to the caller's list; the
 * cursor stays open for the caller to close.
 */
package app.cover.base.db;

import android.database.Cursor;

import com.elnoren.document.Book;

import java.util.List;

import app.storage.RowMapper;

/**
 * Appends every row of a shelf cursor, mapped to a book, to the given list; leaves the cursor open.
 */
public class BookCursorReader {

    public void query(List<Book> books, Cursor cursor, RowMapper<Book> mapper) {
        if (cursor == null) {
            return;
        }
        // Rewinds to before the first row so that every row is read even if the cursor was moved
        // earlier; a null cursor adds nothing.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            books.add(mapper.mapRow(cursor));
        }
    }
}
