/*
 * Extends app.storage.BaseTable with primary key columns and fixes the column defaults to none.
 */
package app.db;

/**
 * A table definition that also names its primary key columns; the columns have no defaults.
 */
public abstract class BaseTable extends app.storage.BaseTable {

    /** The primary key columns, or null when the table declares none. */
    public abstract String[] getPrimaryKeys();

    @Override
    public String[] getColumnDefaults() {
        // null, not an empty array, is what this returns for no defaults.
        return null;
    }
}
