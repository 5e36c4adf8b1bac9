/*
 * Maps the cursor's current row to one object; the caller moves the cursor.
 */
package app.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

/**
 * Turns the current row of a cursor into an object.
 */
public interface RowMapper<T> {

    T mapRow(Cursor cursor) throws SQLiteException;
}
