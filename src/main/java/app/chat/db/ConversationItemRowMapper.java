/*
 * Maps the current cursor row to a ConversationItem: id and folderId as strings, update_time and
 * insert_time as longs, and type, status and isDelConversation as ints. Each is read by column
 * name through CursorRowMapper helpers, so the table being read needs these exact mixed-style
 * names.
 */
package app.chat.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.elnoren.mobile.chat.bean.ConversationItem;

import app.cover.data.db.CursorRowMapper;

/**
 * RowMapper
 */

public final class ConversationItemRowMapper extends CursorRowMapper<ConversationItem> {
    @Override
    public ConversationItem mapRow(Cursor cursor) throws SQLiteException {
        ConversationItem item = new ConversationItem();
        item.setId(getString(cursor, "id"));
        item.setType(getInt(cursor, "type"));
        item.setUpdateTime(getLong(cursor, "update_time"));
        item.setInsertTime(getLong(cursor, "insert_time"));
        item.setFolderId(getString(cursor, "folderId"));
        item.setStatus(getInt(cursor, "status"));
        item.setIsDelConversation(getInt(cursor, "isDelConversation"));
        return item;
    }
}
