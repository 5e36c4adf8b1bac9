/*
 * Rebuilds a ConversationFolder from the current cursor row, reading the seven columns that
 * ConversationFolderDao.buildValues writes: id, name and pid as strings, create_time and
 * update_time as longs, and level and ignored as ints. Each column is found by name through
 * CursorRowMapper helpers.
 */
package app.chat.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.elnoren.mobile.chat.bean.ConversationFolder;

import app.cover.data.db.CursorRowMapper;

/**
 * RowMapper
 */

public final class ConversationFolderRowMapper extends CursorRowMapper<ConversationFolder> {
    @Override
    public ConversationFolder mapRow(Cursor cursor) throws SQLiteException {
        ConversationFolder folder = new ConversationFolder();
        folder.setId(getString(cursor, "id"));
        folder.setName(getString(cursor, "name"));
        folder.setCreateTime(getLong(cursor, "create_time"));
        folder.setUpdateTime(getLong(cursor, "update_time"));
        folder.setPid(getString(cursor, "pid"));
        folder.setLevel(getInt(cursor, "level"));
        folder.setIgnored(getInt(cursor, "ignored"));
        return folder;
    }
}
