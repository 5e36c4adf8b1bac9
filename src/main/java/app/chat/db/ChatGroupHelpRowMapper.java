/*
 * Turns the current cursor row into a ChatGroupHelp, reading id and members as strings and
 * members_size as an int by column name. These are the same three columns ChatGroupHelpDao writes.
 */
package app.chat.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.elnoren.mobile.chat.bean.ChatGroupHelp;

import app.cover.data.db.CursorRowMapper;

/**
 * RowMapper
 */

public final class ChatGroupHelpRowMapper extends CursorRowMapper<ChatGroupHelp> {
    @Override
    public ChatGroupHelp mapRow(Cursor cursor) throws SQLiteException {
        ChatGroupHelp group = new ChatGroupHelp();
        group.setId(getString(cursor, "id"));
        group.setMembers(getString(cursor, "members"));
        group.setMembersSize(getInt(cursor, "members_size"));
        return group;
    }
}
