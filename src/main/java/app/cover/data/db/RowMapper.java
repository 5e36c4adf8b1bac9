/*
 * Implementations read only the current row and may throw SQLiteException when a column cannot be
 * read.
 */
package app.cover.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

/**
 * Turns the cursor's current row into one object.
 */
public interface RowMapper<T> {

    T mapRow(Cursor cursor) throws SQLiteException;
}
