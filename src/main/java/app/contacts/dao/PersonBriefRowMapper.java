/*
 * Maps one row of a narrowed person query into a ContactPersonInfo and sets only the listed
 * columns. Every other field keeps whatever a newly constructed ContactPersonInfo starts with.
 * Values are looked up by column name, so the query's projection must use exactly these names.
 */
package app.contacts.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import app.cover.data.db.CursorRowMapper;

import com.elnoren.study.contacts.ContactPersonInfo;

/**
 * contacts person brief row mapper,select columns: [uid, puid, name, nick, dept, pic, cata, schoolname]
 * .
 */
public final class PersonBriefRowMapper extends CursorRowMapper<ContactPersonInfo> {
    @Override
    public ContactPersonInfo mapRow(Cursor cursor) throws SQLiteException {
        ContactPersonInfo info = new ContactPersonInfo();
        info.setUid(getString(cursor, "uid"));
        info.setPuid(getString(cursor, "puid"));
        info.setName(getString(cursor, "name"));
        info.setNick(getString(cursor, "nick"));
        info.setDept(getString(cursor, "dept"));
        info.setPic(getString(cursor, "pic"));
        info.setCata(getInt(cursor, "cata"));
        info.setSchoolname(getString(cursor, "schoolname"));
        return info;
    }
}
