/*
 * Builds a full ContactPersonInfo from one person row, reading every column by name through the
 * inherited getString, getInt and getLong helpers. Unlike PersonBriefRowMapper, it also sets ids,
 * school ids, phone, email, pinyin, rights, status, alias and the two time fields, so it suits
 * queries that select the whole row.
 */
package app.contacts.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import app.cover.data.db.CursorRowMapper;

import com.elnoren.study.contacts.ContactPersonInfo;

/**
 * contacts person row mapper.
 */
public final class PersonRowMapper extends CursorRowMapper<ContactPersonInfo> {
    @Override
    public ContactPersonInfo mapRow(Cursor cursor) throws SQLiteException {
        ContactPersonInfo info = new ContactPersonInfo();
        info.setId(getInt(cursor, "id"));
        info.setUid(getString(cursor, "uid"));
        info.setPuid(getString(cursor, "puid"));
        info.setFid(getString(cursor, "fid"));
        info.setDxfid(getString(cursor, "dxfid"));
        info.setPpfid((getString(cursor, "ppfid")));
        info.setName(getString(cursor, "name"));
        info.setNick(getString(cursor, "nick"));
        info.setCata(getInt(cursor, "cata"));
        info.setPhone(getString(cursor, "phone"));
        info.setEmail(getString(cursor, "email"));
        info.setFullpinyin(getString(cursor, "fullpinyin"));
        info.setSimplepinyin(getString(cursor, "simplepinyin"));
        info.setDept(getString(cursor, "dept"));
        // Column names mix styles, with dept_id here and insertTime and attentionTime below; each
        // string must equal the stored column name exactly.
        info.setDeptID(getString(cursor, "dept_id"));
        info.setRights(getString(cursor, "rights"));
        info.setPic(getString(cursor, "pic"));
        info.setType(getInt(cursor, "type"));
        info.setSex(getInt(cursor, "sex"));
        info.setStatus(getInt(cursor, "status"));
        info.setSchoolname(getString(cursor, "schoolname"));
        info.setTopsign(getInt(cursor, "topsign"));
        // Both times are read as long, unlike the int flags above.
        info.setInsertTime(getLong(cursor, "insertTime"));
        info.setAttentionTime(getLong(cursor, "attentionTime"));
        info.setAlias(getString(cursor, "alias"));
        return info;
    }
}
