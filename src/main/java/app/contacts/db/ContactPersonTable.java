/*
 * Describes the contact_person table to BaseTable through parallel arrays of names, types and
 * defaults. Index i of each array belongs to the same column, so adding a column means adding an
 * entry at the same position in all three.
 */
package app.contacts.db;

import app.storage.BaseTable;

/**
 * The persons of the contact book (the table ContactCache reads and writes).
 */
public class ContactPersonTable extends BaseTable {

    /**
     * The same name ContactCache writes to and reads from.
     */
    public static final String TABLE_NAME = "contact_person";

    /**
     * Its column list matches the one ContactCache creates, with data holding the person's json.
     */
    private static final String[] COLUMNS = {"uid", "puid", "dept_id", "name", "nick", "alias", "phone", "fullpinyin",
            "simplepinyin", "data"};
    private static final String[] TYPES = {" TEXT", " TEXT", " TEXT", " TEXT", " TEXT", " TEXT", " TEXT", " TEXT", " TEXT",
            " TEXT"};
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
