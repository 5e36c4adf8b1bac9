/*
 * Describes one cache table for CacheHelper.createTable: name, column names, types and defaults
 * come from parallel arrays read by the same index.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

/**
 * The definition of one cache table: its name and its columns with their types and defaults,
 * paired by index. A table that changes with the database version recreates itself in onUpgrade.
 */
public abstract class BaseTable {

    public abstract String getTableName();

    public abstract String[] getColumnNames();

    public abstract String[] getColumnTypes();

    public abstract String[] getColumnDefaults();

    /**
     * Returns true when the table was rebuilt; the default keeps the table as it is.
     */
    public boolean onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Returning false tells the caller that nothing was rebuilt.
        return false;
    }
}
