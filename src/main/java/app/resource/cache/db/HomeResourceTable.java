/*
 * Defines the tb_home_resource schema: eight columns given as parallel name, type and default
 * arrays. HomeResourceDao builds the table from this class, and ResourceLogDao builds
 * tb_home_recommend from the same definition.
 */
package app.resource.cache.db;

import app.storage.BaseTable;

public class HomeResourceTable extends BaseTable {


    public static final String COLUMN_USER_ID="user_id";
    public static final String COLUMN_CATA_ID="cataid";
    public static final String COLUMN_RESOURCE_KEY="resource_key";
    public static final String COLUMN_RESOURCE_JSON="resource_json";
    public static final String COLUMN_UPDATE_TIME="update_time";
    public static final String COLUMN_TOP_SIGN="top_sign";
    public static final String COLUMN_ORDER_NUMBER="order_number";
    public static final String COLUMN_RECORD_COUNT="record_count";

    /**
     * Index-aligned with COLUMN_TYPES and COLUMN_DEFAULTS; for example, index 4 is update_time, of
     * type integer, with DEFAULT 0.
     */
    public static final String[] COLUMN_NAMES =new String[] { COLUMN_USER_ID, COLUMN_CATA_ID,
            COLUMN_RESOURCE_KEY,COLUMN_RESOURCE_JSON,COLUMN_UPDATE_TIME,COLUMN_TOP_SIGN,COLUMN_ORDER_NUMBER,COLUMN_RECORD_COUNT};
    public static final String[] COLUMN_TYPES =new String[] {  " text", " text", " text", " text", " integer", " integer"," integer"," integer"};

    /**
     * The four text columns get a blank fragment and so no default, while every integer column
     * defaults to 0 when an insert omits it.
     */
    public static final String[] COLUMN_DEFAULTS =new String[] {" ", " ", " ", " ", " DEFAULT 0", " DEFAULT 0", " DEFAULT 0", " DEFAULT 0"};


    @Override
    public String[] getColumnNames() {

        return COLUMN_NAMES;
    }

    @Override
    public String[] getColumnDefaults() {

        return COLUMN_DEFAULTS;
    }

    @Override
    public String[] getColumnTypes() {

        return COLUMN_TYPES;
    }


    public static final String TABLE_NAME="tb_home_resource";

    @Override
    public String getTableName() {

        return TABLE_NAME;
    }

}
