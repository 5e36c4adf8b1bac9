/*
 * Schema of the local note image table for BaseTable: the table name plus three parallel arrays of
 * column names, SQL types and defaults. Entry i of each array describes the same column, for
 * example index 3 is local_file_time, INTEGER, default 0, so all three arrays must keep the same
 * length and order.
 */
package app.note.db;

import app.storage.BaseTable;

/**
 * The local copies of note images (the table NoteImageDao reads and writes).
 */
public class NoteImageTable extends BaseTable {

    public static final String TABLE_NAME = "tb_note_image";

    private static final String[] COLUMNS = {"code", "img_url", "local_path", "local_file_time", "width", "height"};
    private static final String[] TYPES = {" TEXT", " TEXT", " TEXT", " INTEGER", " INTEGER", " INTEGER"};
    private static final String[] DEFAULTS = {"", "", "", " 0", " 0", " 0"};

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String[] getColumnNames() {
        return COLUMNS;
    }

    @Override
    public String[] getColumnTypes() {
        return TYPES;
    }

    @Override
    public String[] getColumnDefaults() {
        return DEFAULTS;
    }
}
