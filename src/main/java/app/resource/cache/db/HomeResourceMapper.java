/*
 * Builds a HomeResource from the current cursor row by reading each column named in
 * HomeResourceTable, using the getters of CursorRowMapper. Text columns become strings,
 * update_time becomes a long and the remaining integer columns become ints; the caller positions
 * the cursor and keeps ownership of it.
 */
package app.resource.cache.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import app.storage.CursorRowMapper;

import com.elnoren.mobile.resource.home.HomeResource;

public final class HomeResourceMapper extends CursorRowMapper<HomeResource> {

    @Override
    public HomeResource mapRow(Cursor cursor) throws SQLiteException {
        HomeResource homeResource = new HomeResource();

        homeResource.setUserId(getString(cursor, HomeResourceTable.COLUMN_USER_ID));
        homeResource.setCataid(getString(cursor, HomeResourceTable.COLUMN_CATA_ID));
        homeResource.setKey(getString(cursor, HomeResourceTable.COLUMN_RESOURCE_KEY));
        homeResource.setResourceJson(getString(cursor, HomeResourceTable.COLUMN_RESOURCE_JSON));
        // Read as a long because it holds a time value that may exceed the int range, unlike the
        // three count-like columns below.
        homeResource.setUpdateTime(getLong(cursor, HomeResourceTable.COLUMN_UPDATE_TIME));
        homeResource.setTopSign(getInt(cursor, HomeResourceTable.COLUMN_TOP_SIGN));
        homeResource.setOrderNumber(getInt(cursor, HomeResourceTable.COLUMN_ORDER_NUMBER));
        homeResource.setRecordCount(getInt(cursor, HomeResourceTable.COLUMN_RECORD_COUNT));

        return homeResource;
    }

}
