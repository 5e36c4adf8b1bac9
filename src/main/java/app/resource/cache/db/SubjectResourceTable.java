/*
 * Describes the tb_res_subject cache table through index-aligned name and type arrays for table
 * creation. Its upgrade hook drops and recreates the table for databases older than schema 51,
 * which clears every cached subject row at that point.
 */
package app.resource.cache.db;

import android.database.sqlite.SQLiteDatabase;

import app.storage.BaseTable;
import app.storage.CacheHelper;

public class SubjectResourceTable extends BaseTable {

    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_CATA_ID = "cata_id";
    public static final String COLUMN_KEY = "key";
    public static final String COLUMN_CFID = "cfid";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_SN = "sn";
    public static final String COLUMN_TOPSIGN="topsign";
    /**
     * Aligned by index with COLUMN_TYPES, so the first four columns are text and sn, cfid and
     * topsign are integer; this table spells the flag column topsign, without the underscore used
     * in tb_res_course.
     */
    public static String[] COLUMN_NAMES = new String[]{COLUMN_USER_ID, COLUMN_CATA_ID,
            COLUMN_KEY, COLUMN_CONTENT, COLUMN_SN, COLUMN_CFID, COLUMN_TOPSIGN};
    public static final String[] COLUMN_TYPES = new String[]{" text", " text", " text", " text", " integer", " integer", " integer"};
    public static final String[] COLUMN_DEFAULTS = new String[]{" ", " ", " ", " ", " ", " -1","0"};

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

        // Returns null, so COLUMN_DEFAULTS is not passed on through this getter.
        return null;
    }

    public static final String TABLE_NAME = "tb_res_subject";

    @Override
    public String getTableName() {

        return TABLE_NAME;
    }


    /**
     * For example, when oldVersion is 40 the table is rebuilt and the method returns true; when it
     * is 51 or above, it returns false and the existing rows stay.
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
