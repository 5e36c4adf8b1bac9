/*
 * Adds by-name column reads for RowMapper implementations, with fallback values when a column is
 * absent.
 */
package app.storage;

import android.database.Cursor;

/**
 * A row mapper that reads columns by name; a column the cursor does not have reads as null or 0.
 */
public abstract class CursorRowMapper<T> implements RowMapper<T> {

    protected String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // Both a missing column and an SQL NULL give null.
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    protected int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // A missing column gives 0; for a column that exists, the value comes from the cursor's
        // own getInt.
        return index < 0 ? 0 : cursor.getInt(index);
    }

    protected long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }
}
