/*
 * Defines the tb_res_system_app table for per-user system app resources: text user, catalog id,
 * key and content columns, plus integer folder_id and res_order. The upgrade hook rebuilds the
 * table for databases older than schema 51, which discards the cached rows.
 */
package app.resource.cache.db;

import android.database.sqlite.SQLiteDatabase;

import app.storage.BaseTable;
import app.storage.CacheHelper;

public class SystemAppResourceTable extends BaseTable {

    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_CATA_ID = "cata_id";
    public static final String COLUMN_KEY = "key";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_FOLDER_ID = "folder_id";
    public static final String COLUMN_RES_ORDER = "res_order";
    /**
     * Six names paired by index with the six entries of COLUMN_TYPES; folder_id and res_order are
     * the integer columns.
     */
    public static String[] COLUMN_NAMES = new String[]{COLUMN_USER_ID, COLUMN_CATA_ID,
            COLUMN_KEY, COLUMN_CONTENT, COLUMN_FOLDER_ID,COLUMN_RES_ORDER};

    public static final String[] COLUMN_TYPES = new String[]{" text", " text", " text", " text", " integer", " integer"};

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

        // No defaults are provided for any column.
        return null;
    }

    public static final String TABLE_NAME = "tb_res_system_app";

    @Override
    public String getTableName() {

        return TABLE_NAME;
    }


    /**
     * Returns true only after a rebuild; an upgrade from 51 or later returns false and keeps the
     * table as it is.
     */
    @Override
    public boolean onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // tables from before version 51 are dropped and created anew
        if (oldVersion < 51) {
            CacheHelper.dropTable(db, TABLE_NAME);
            CacheHelper.createTable(db, this, TABLE_NAME);
            return true;
        }
        return false;
    }
}
