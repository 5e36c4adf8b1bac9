/*
 * Base for mappers that build one object per cursor row. mapRow is left abstract, and getInt and
 * getString find the column by name on each call, so one mapper works with queries that select
 * different columns.
 */
package app.cover.data.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

/**
 * Turns one cursor row into an object; subclasses read the columns they need by name.
 */
public abstract class CursorRowMapper<T> {

    public abstract T mapRow(Cursor cursor) throws SQLiteException;

    /**
     * The int in the named column, or 0 when the cursor has no such column.
     */
    public int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    /**
     * The text in the named column, or null when the cursor has no such column.
     */
    public String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }
}
