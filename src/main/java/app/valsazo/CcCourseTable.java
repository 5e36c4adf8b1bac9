/*
 * Declares the course table's nine columns and their positional types to the generic table code
 * through the getters, and drops and recreates the table when upgrading from a database older than
 * version 51.
 */
package app.valsazo;

import android.database.sqlite.SQLiteDatabase;

import app.cover.data.db.BaseTable;
import app.storage.CacheHelper;

/**
 * 云课堂课程章ccCourse表
 */
public class CcCourseTable extends BaseTable {
    public static final String TABLE_NAME = "tb_cc_course";
    public static final String ID = "id";
    public static final String CLASSIFY = "classify";
    public static final String COURSE_NAME = "course_name";
    public static final String COVER_IMG = "cover_img";
    public static final String EXPIRY_TIME = "expiry_time";
    public static final String CHAPTER_COUNT = "chapter_count";
    public static final String TIME_STAMP = "time_stamp";
    public static final String SHARE = "share";
    public static final String PUID = "puid";
    /**
     * Order must match COLUMN_TYPES: ID and CHAPTER_COUNT are the integer columns, and all the
     * others are text.
     */
    public static String[] COLUMNS = new String[]{
            ID, CLASSIFY, COURSE_NAME, COVER_IMG, EXPIRY_TIME, CHAPTER_COUNT, TIME_STAMP, SHARE, PUID};
    public static final String[] COLUMN_TYPES =
            {" integer", " text", " text", " text", " text", " integer", " text", " text", " text"};

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String[] getColumns() {
        return COLUMNS;
    }

    @Override
    public String[] getColumnTypes() {
        return COLUMN_TYPES;
    }

    @Override
    public String[] getIndexes() {
        return null;
    }

    @Override
    public boolean upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        boolean result = true;
        //数据库版本升级的时候，先drop表，在重新创建表
        if (oldVersion < 51) {
            CacheHelper.dropTable(db, TABLE_NAME);
            CacheHelper.createTable(db, this, TABLE_NAME);
        } else {
            result = false;
        }
        return result;
    }
}
