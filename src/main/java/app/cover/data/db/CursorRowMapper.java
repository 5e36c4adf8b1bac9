/*
 * Subclasses implement mapRow with these typed readers. Each reader looks the column up by name on
 * every call, so a query that leaves a column out still maps instead of failing on index -1.
 */
package app.cover.data.db;

import android.database.Cursor;

/**
 * RowMapper that reads the columns by name; a column the cursor lacks reads as 0 or null.
 */
public abstract class CursorRowMapper<T> implements RowMapper<T> {

    public String getString(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return index < 0 ? null : cursor.getString(index);
    }

    public int getInt(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    public long getLong(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return index < 0 ? 0L : cursor.getLong(index);
    }
}
