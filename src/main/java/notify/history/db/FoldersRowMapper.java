/*
 * Turns the cursor row it is given into a Folders bean, reading each value by column name.
 */
package notify.history.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import app.cover.data.mapper.CursorRowMapper;

import com.elnoren.mobile.notify.bean.Folders;

/**
 * 
 * 通知文件夹实体映射器
 */
public final class FoldersRowMapper extends CursorRowMapper<Folders> {

	@Override
	public Folders mapRow(Cursor cursor) throws SQLiteException {
		// Copies six columns (folderId, createrPuid, folderTop, folderName, noticeCount,
		// folderOrder) into the bean; the cursor is never moved here, so the caller must place it
		// on the row first.
		Folders folders = new Folders();
		folders.setId(getInt(cursor, "folderId"));
		folders.setCreaterPuid(getInt(cursor, "createrPuid"));
		folders.setTop(getInt(cursor, "folderTop"));
		folders.setFolderName(getString(cursor, "folderName"));
		folders.setNoticeCount(getInt(cursor, "noticeCount"));
		folders.setOrder(getInt(cursor, "folderOrder"));
		return folders;
	}
}
