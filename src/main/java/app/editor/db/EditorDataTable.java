/*
 * Schema of the EditorData table: six text columns for the record and two integer timestamps, with
 * no indexes. Adding, removing or reordering a column means changing both arrays together.
 * EditorDataDao and EditorDataMapper write the same names as literals, so renaming a column here
 * means changing them too.
 */
package app.editor.db;

import app.cover.data.db.BaseTable;

public class EditorDataTable extends BaseTable {

    public static final String TABLE_NAME = "EditorData";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_DESCRIBE = "describe";
    public static final String COLUMN_IMG_LIST = "img_list";
    public static final String COLUMN_ATTACHMENT_LIST = "attachment_list";

    public static final String COLUMN_CREATE_TIME = "create_time";
    public static final String COLUMN_UPDATE_TIME = "update_time";

    public static final String[] COLUMNS = new String[]{
            COLUMN_ID,
            COLUMN_TITLE,
            COLUMN_CONTENT,
            COLUMN_DESCRIBE,
            COLUMN_IMG_LIST,
            COLUMN_ATTACHMENT_LIST,
            COLUMN_CREATE_TIME,
            COLUMN_UPDATE_TIME,
    };

    /**
     * One type per column in COLUMNS order.
     */
    public static final String[] COLUMN_TYPES = new String[]{
            " text",
            " text",
            " text",
            " text",
            " text",
            " text",
            " integer",
            " integer",
    };

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String[] getColumns() {
        return COLUMNS;
    }

    @Override
    public String[] getIndexes() {
        // Returning null declares no indexes for this table.
        return null;
    }

    @Override
    public String[] getColumnTypes() {
        return COLUMN_TYPES;
    }

}
