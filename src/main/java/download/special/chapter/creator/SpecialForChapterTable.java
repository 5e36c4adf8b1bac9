/*
 * Describes the tb_special_for_chapter table to BaseTable as three parallel arrays: column names,
 * SQL types and default clauses. Entry i of each array belongs to the same column, and the four
 * getters return these arrays and the table name unchanged.
 */
package download.special.chapter.creator;

import app.cover.data.table.BaseTable;

/**
 * 专题章节表
 */

public class SpecialForChapterTable extends BaseTable {

    public static final String TABLE_NAME = "tb_special_for_chapter";

    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_SPECIAL_ID = "specialId";
    public static final String COLUMN_DOWNLOAD_URL = "downloadUrl";
    public static final String COLUMN_CHAPTER_COUNT = "chapter_count";
    public static final String COLUMN_STATUS = "status";


    /**
     * The order here fixes the pairing with COLUMN_TYPES and COLUMN_DEFAULTS, so a column added or
     * moved must be changed at the same index in all three arrays.
     */
    public static final String[] COLUMNS = {
            COLUMN_USER_ID,
            COLUMN_SPECIAL_ID,
            COLUMN_DOWNLOAD_URL,
            COLUMN_CHAPTER_COUNT,
            COLUMN_STATUS
    };
    /**
     * Each entry starts with a space. For example, index 3 pairs chapter_count with " integer".
     */
    public static final String[] COLUMN_TYPES = {
            " text", " text", " text", " integer", " integer"
    };
    /**
     * The three text columns get only a single space with no DEFAULT clause, while chapter_count
     * and status default to 0.
     */
    public static final String[] COLUMN_DEFAULTS = {
            " ", " ", " ", " DEFAULT 0", " DEFAULT 0"
    };

    @Override
    public String[] getColumns() {
        return COLUMNS;
    }

    @Override
    public String[] getDefaults() {
        return COLUMN_DEFAULTS;
    }

    @Override
    public String[] getTypes() {
        return COLUMN_TYPES;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
