/*
 * Builds a ChatFromInfo from the current cursor row, reading puid, uid, type and data_info by
 * column name with CursorRowMapper helpers; the mypuid column that ChatFromInfoDao writes is not
 * read back.
 */
package app.chat.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.elnoren.mobile.chat.bean.ChatFromInfo;

import app.cover.data.db.CursorRowMapper;

/**
 * RowMapper
 */

public final class ChatFromInfoRowMapper extends CursorRowMapper<ChatFromInfo> {
    @Override
    public ChatFromInfo mapRow(Cursor cursor) throws SQLiteException {
        ChatFromInfo group = new ChatFromInfo();
        group.setPuid(getString(cursor, "puid"));
        group.setUid(getString(cursor, "uid"));
        group.setType(getInt(cursor, "type"));
        group.setDataInfo(getString(cursor, "data_info"));
        return group;
    }
}
