/*
 * Turns the current cursor row of contact_department into a ContactsDepartmentInfo, reading each
 * column by the name DepartmentDao writes, and serves as the mapper DepartmentDao shares for all
 * its reads. The config column comes back as the raw JSON text DepartmentDao stored and goes
 * unparsed to setDeptConfigJson.
 */
package app.contacts.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import app.cover.data.db.CursorRowMapper;

import com.elnoren.study.contacts.ContactsDepartmentInfo;

public final class DepartmentRowMapper extends CursorRowMapper<ContactsDepartmentInfo> {
    @Override
    public ContactsDepartmentInfo mapRow(Cursor cursor) throws SQLiteException {
        ContactsDepartmentInfo info = new ContactsDepartmentInfo();
        info.setId(getString(cursor, "id"));
        info.setName(getString(cursor, "name"));
        info.setLevel(getInt(cursor, "level"));
        info.setPid(getString(cursor, "pid"));
        info.setType(getInt(cursor, "type"));
        info.setCustom(getInt(cursor, "custom"));
        info.setCreatorid(getInt(cursor, "creatorid"));
        info.setUsercount(getInt(cursor, "usercount"));

        info.setDeptConfigJson(getString(cursor, "config"));

        info.setFid(getString(cursor, "fid"));
        return info;
    }
}
