/*
 * Builds one SpecialForChapterItem from the row the cursor is on, reading each value by column
 * name so the column order of the query does not matter; the caller moves the cursor.
 */
package download.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import app.storage.CursorRowMapper;

import com.elnoren.mobile.downloadspecial.bean.SpecialForChapterItem;

public final class SpecialChapterRowMapper extends CursorRowMapper<SpecialForChapterItem> {

    @Override
    public SpecialForChapterItem mapRow(Cursor c) throws SQLiteException {
        SpecialForChapterItem item = new SpecialForChapterItem();
        item.setPuid(getString(c, "user_id"));
        item.setSpecialId(getString(c, "specialId"));
        item.setDownloadUrl(getString(c, "downloadUrl"));
        item.setChapterCount(getInt(c, "chapter_count"));
        item.setStatus(getInt(c, "status"));
        return item;
    }
}
