/*
 * Describes the contact_department table to BaseTable through parallel arrays of names, types and
 * defaults. Index i of each array describes the same column, so the arrays must keep equal length
 * and order.
 */
package app.contacts.db;

import app.storage.BaseTable;

/**
 * The departments of the contact book (the table DepartmentDao reads and writes).
 */
public class DepartmentTable extends BaseTable {

    /**
     * ContactCache's custom-department filter reads this table's id and custom columns.
     */
    public static final String TABLE_NAME = "contact_department";

    /**
     * custom is INTEGER; the filter in ContactCache tests it for the value 1.
     */
    private static final String[] COLUMNS = {"id", "name", "level", "pid", "type", "custom", "creatorid",
            "usercount", "config", "fid"};
    private static final String[] TYPES = {" TEXT", " TEXT", " INTEGER", " TEXT", " INTEGER", " INTEGER",
            " INTEGER", " INTEGER", " TEXT", " TEXT"};
    private static final String[] DEFAULTS = {"", "", "", "", "", "", "", "", "", ""};

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String[] getColumnNames() {
        return COLUMNS;
    }

    @Override
    public String[] getColumnTypes() {
        return TYPES;
    }

    @Override
    public String[] getColumnDefaults() {
        return DEFAULTS;
    }
}
