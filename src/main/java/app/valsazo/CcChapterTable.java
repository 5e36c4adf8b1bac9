/*
 * Describes the chapter table's schema to the generic table code: COLUMNS and COLUMN_TYPES are
 * parallel arrays read through the getters, so the column name at position i gets the type string
 * at position i. upgrade rebuilds the table from scratch when the stored database is older than
 * version 51. Both arrays must keep the same length and order when a column is added or moved.
 */
package app.valsazo;

import android.database.sqlite.SQLiteDatabase;

import app.cover.data.db.BaseTable;
import app.storage.CacheHelper;

/**
 * 云课堂课程章ccClass表
 */
public class CcChapterTable extends BaseTable {
    public static final String TABLE_NAME = "tb_cc_chapter";
    public static final String ID = "id";
    public static final String COURSE_ID = "course_id";
    public static final String LIVE_ID = "live_id";
    public static final String RECORD_ID = "record_id";
    public static final String ROOM_ID = "room_id";
    public static final String CHAPTER_NAME = "chapter_name";
    public static final String TEACHER = "teacher";
    public static final String CLASSIFY = "classify";
    public static final String TIME_STAMP = "time_stamp";
    public static final String DOWNLOAD_STATUS = "download_status";
    public static final String CHAPTER_INDEX = "chapter_index";
    public static final String CURRENT_SIZE = "current_size";
    public static final String TOTAL_SIZE = "total_size";
    public static final String FILE_PATH = "file_path";
    public static final String COURSE_NAME = "course_name";
    public static final String SHARE = "share";
    public static final String EXPIRY_TIME = "expiry_time";
    public static final String IS_START_DOWNLOAD = "is_start_download";
    public static final String DOWNLOAD_URL = "download_url";
    public static final String PUID = "puid";
    public static final String SUB_ROOM_ID = "sub_room_id";
    /*
     * 是否zip解压完毕
     */
    public static final String UNZIP_STATUS = "unzip_status";
    /**
     * There are 22 names here, matched one to one by the 22 types below. For example, index 9
     * (DOWNLOAD_STATUS) and index 21 (UNZIP_STATUS) are integer columns, and index 2 (LIVE_ID) is
     * text.
     */
    public static String[] COLUMNS = new String[]{ID, COURSE_ID, LIVE_ID, RECORD_ID, ROOM_ID, CHAPTER_NAME, TEACHER,
            CLASSIFY, TIME_STAMP, DOWNLOAD_STATUS, CHAPTER_INDEX, CURRENT_SIZE, TOTAL_SIZE,
            FILE_PATH, COURSE_NAME, SHARE, EXPIRY_TIME, IS_START_DOWNLOAD, DOWNLOAD_URL, PUID, SUB_ROOM_ID, UNZIP_STATUS};
    /**
     * Only ID, COURSE_ID, DOWNLOAD_STATUS, CHAPTER_INDEX, CURRENT_SIZE, TOTAL_SIZE,
     * IS_START_DOWNLOAD and UNZIP_STATUS map to integer; every other column is text.
     */
    public static final String[] COLUMN_TYPES = {" integer", " integer", " text", " text", " text", " text", " text", " text",
            " text", " integer", " integer", " integer", " integer", " text",
            " text", " text", " text", " integer", " text", " text", " text", " integer"};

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
        // Null declares no indexes for this table.
        return null;
    }

    @Override
    public boolean upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        boolean result = true;
        if(oldVersion < 51) {
            // The drop runs before the create so the new schema can reuse the same table name.
            CacheHelper.dropTable(db, TABLE_NAME);
            CacheHelper.createTable(db, this, TABLE_NAME);
        } else {
            result = false;
        }
        return result;
    }
}
