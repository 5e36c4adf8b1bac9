/*
 * Bridges the storage base class to a simpler subclass contract. getColumnNames and onUpgrade
 * forward to getColumns and upgrade, and the column defaults are always null.
 */
package app.cover.data.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * A cache table described by its columns, their types and its indexes; the cache database builds
 * it from these and lets it rebuild itself on a version upgrade.
 */
public abstract class BaseTable extends app.storage.BaseTable {

    public abstract String[] getColumns();

    public abstract String[] getIndexes();

    /** Rebuilds the table for a new database version; the default keeps it as it is. */
    public boolean upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        return false;
    }

    @Override
    public String[] getColumnNames() {
        return getColumns();
    }

    @Override
    public String[] getColumnDefaults() {
        return null;
    }

    @Override
    public boolean onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        return upgrade(db, oldVersion, newVersion);
    }
}
