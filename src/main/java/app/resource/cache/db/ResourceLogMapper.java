/*
 * Turns the current cursor row into a ResourceLog, reading the eight HomeResourceTable columns by
 * literal name plus a recommend_count column. It uses the typed getters of CursorRowMapper and
 * leaves the cursor's position and lifetime to the caller.
 */
package app.resource.cache.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import app.storage.CursorRowMapper;

import com.elnoren.mobile.resource.ui.ResourceLog;

public final class ResourceLogMapper extends CursorRowMapper<ResourceLog> {

    @Override
    public ResourceLog mapRow(Cursor cursor) throws SQLiteException {
        ResourceLog resourceLog = new ResourceLog();

        resourceLog.setUserId(getString(cursor, "user_id"));
        resourceLog.setCataid(getString(cursor, "cataid"));
        resourceLog.setKey(getString(cursor, "resource_key"));
        resourceLog.setResourceJson(getString(cursor, "resource_json"));
        resourceLog.setUpdateTime(getLong(cursor, "update_time"));
        resourceLog.setTopSign(getInt(cursor, "top_sign"));
        resourceLog.setOrderNumber(getInt(cursor, "order_number"));
        resourceLog.setRecordCount(getInt(cursor, "record_count"));
        // This is the column that ResourceLogDao.updateRecommendCounts writes.
        resourceLog.setRecommendCount(getInt(cursor, "recommend_count"));
        return resourceLog;
    }
}
