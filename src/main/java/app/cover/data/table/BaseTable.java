/*
 * Forwards the storage base class's three column getters to getColumns, getTypes and getDefaults,
 * so a subclass only lists its arrays, and entry i of each describes the same column.
 */
package app.cover.data.table;

/**
 * A table definition given as its columns, their types and their defaults (parallel arrays).
 */
public abstract class BaseTable extends app.storage.BaseTable {

    public abstract String[] getColumns();

    public abstract String[] getTypes();

    public abstract String[] getDefaults();

    @Override
    public String[] getColumnNames() {
        return getColumns();
    }

    @Override
    public String[] getColumnTypes() {
        return getTypes();
    }

    @Override
    public String[] getColumnDefaults() {
        return getDefaults();
    }
}
