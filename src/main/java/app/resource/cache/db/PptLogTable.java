/*
 * Defines the ppt_log table as four columns in parallel name and type arrays: userId, uniqueId and
 * log_data as text, and insert_time as integer. ClassOptionMapper reads rows that use these same
 * column names.
 */
package app.resource.cache.db;

import app.storage.BaseTable;

public class PptLogTable extends BaseTable {

    public static final String COLUMN_USER_ID="userId";
    public static final String COLUMN_UNIQUE_ID="uniqueId";
    public static final String COLUMN_LOG_DATA="log_data";
    public static final String COLUMN_INSERT_TIME="insert_time";

    public static  String[] COLUMN_NAMES =new  String[] { COLUMN_USER_ID, COLUMN_UNIQUE_ID,
            COLUMN_LOG_DATA, COLUMN_INSERT_TIME};

    public static final String[] COLUMN_TYPES =new String[] { " text"," text"," text"," integer"};

    @Override
    public String[] getColumnNames() {

        return COLUMN_NAMES;
    }

    @Override
    public String[] getColumnTypes() {

        return COLUMN_TYPES;
    }

    @Override
    public String[] getColumnDefaults() {

        // Returns no defaults, so no column in this table receives a DEFAULT clause from this
        // class.
        return null;
    }

    public static final String TABLE_NAME="ppt_log";

    @Override
    public String getTableName() {

        return TABLE_NAME;
    }


}
