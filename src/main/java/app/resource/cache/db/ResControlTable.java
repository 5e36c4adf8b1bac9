/*
 * Defines the resControl table, which holds per-catalog access settings: a catalog id and name,
 * availability and login flags, login and usable URLs, an account key and free-form extra
 * configuration. The column names and types are given as parallel arrays for table creation.
 */
package app.resource.cache.db;

import app.storage.BaseTable;

public class ResControlTable extends BaseTable {

    public static final String COLUMN_CATA_ID="cataId";
    public static final String COLUMN_CATA_NAME="cataName";
    public static final String COLUMN_AVAILABLE="available";
    public static final String COLUMN_NEED_LOGIN="needLogin";
    public static final String COLUMN_LOGIN_ID="loginId";
    public static final String COLUMN_LOGIN_URL="loginUrl";
    public static final String COLUMN_USABLE_URL="usableUrl";
    public static final String COLUMN_ACCOUNT_KEY = "accountKey";
    public static final String COLUMN_OTHER_CONFIG="otherConfig";


    /**
     * Pairs by index with COLUMN_TYPES: available, needLogin and loginId are integer, and the
     * remaining six columns, including otherConfig, are text.
     */
    public static  String[] COLUMN_NAMES =new  String[] { COLUMN_CATA_ID, COLUMN_CATA_NAME,
            COLUMN_AVAILABLE,COLUMN_NEED_LOGIN,COLUMN_LOGIN_ID,COLUMN_LOGIN_URL,COLUMN_USABLE_URL,COLUMN_ACCOUNT_KEY,COLUMN_OTHER_CONFIG};

    public static final String[] COLUMN_TYPES =new String[] { " text"," text"," integer"," integer"," integer"," text"," text" ," text" ," text"};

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

        // No defaults are supplied, so this class adds no DEFAULT clause to any column.
        return null;
    }

    public static final String TABLE_NAME="resControl";

    @Override
    public String getTableName() {

        return TABLE_NAME;
    }
}
