/*
 * Builds an EditorData from the current cursor row by column name, the reverse of
 * EditorDataDao.toContentValues. img_list is parsed from JSON into an ArrayList<String> through
 * ImageListTypeToken, so a stored "null" gives a null list.
 */
package app.editor.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import app.storage.CursorRowMapper;
import ui.popup.GsonHelper;

import com.elnoren.mobile.editor.bean.EditorData;

import java.util.ArrayList;

public final class EditorDataMapper extends CursorRowMapper<EditorData> {

    @Override
    public EditorData mapRow(Cursor cursor) throws SQLiteException {
        EditorData data = new EditorData();
        data.setId(getString(cursor, "id"));
        data.setTitle(getString(cursor, "title"));
        data.setContent(getString(cursor, "content"));
        data.setDescribe(getString(cursor, "describe"));
        String imgListStr = getString(cursor, "img_list");
        ArrayList<String> imgList = GsonHelper.getGson().fromJson(imgListStr, new ImageListTypeToken(this).getType());
        data.setImgList(imgList);
        data.setAttachmentListStr(getString(cursor, "attachment_list"));
        return data;
    }
}
