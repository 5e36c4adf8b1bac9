/*
 * Describes a table to BaseTable through a name and three parallel arrays.
 */
package app.chat.db;

import app.storage.BaseTable;

/**
 * The members of the chat groups (the table ChatGroupHelpDao reads and writes).
 */
public class GroupMemberTable extends BaseTable {

    public static final String TABLE_NAME = "ChatGroupInfo";

    /**
     * Index i of COLUMNS, TYPES and DEFAULTS describes one column; index 2, for example, is
     * members_size, of type INTEGER, with default "".
     */
    private static final String[] COLUMNS = {"id", "members", "members_size"};
    private static final String[] TYPES = {" TEXT", " TEXT", " INTEGER"};
    private static final String[] DEFAULTS = {"", "", ""};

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
