/*
 * Declares the schema of the "unit" table for BaseTable: its name, eight column names and their
 * types. These are exposed through the overridden getters.
 */
package app.city.db;

import app.db.BaseTable;

public final class UnitTable extends BaseTable {

    public static final String TABLE_NAME = "unit";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DOMAIN = "domain";
    public static final String COLUMN_DXFID = "dxfid";
    public static final String COLUMN_PID = "pid";
    public static final String COLUMN_ALLIANCE_NAME = "allianceName";
    public static final String COLUMN_ALLOW_JOIN = "allowJoin";
    public static final String COLUMN_LOGIN_TYPE = "loginType";

    public static final String[] COLUMN_NAMES = {
            COLUMN_ID, COLUMN_NAME, COLUMN_DOMAIN, COLUMN_DXFID, COLUMN_PID,
            COLUMN_ALLIANCE_NAME, COLUMN_ALLOW_JOIN, COLUMN_LOGIN_TYPE
    };

    /**
     * Matched to COLUMN_NAMES by index, so allowJoin and loginType are integer and the rest are
     * text; a new column must go into both arrays at the same position.
     */
    public static final String[] COLUMN_TYPES = {
            " text", " text", " text", " text", " text",
            " text", " integer", " integer"
    };

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    public String[] getColumnTypes() {
        return COLUMN_TYPES;
    }

    @Override
    public String[] getPrimaryKeys() {
        return null;
    }

}
