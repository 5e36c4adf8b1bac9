/*
 * Rebuilds a MultipleUnitsInfo from the name and fid columns, the only two columns that
 * MultipleUnitsDao writes to contact_multipunits.
 */
package app.contacts.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import app.cover.data.db.CursorRowMapper;

import com.elnoren.study.contacts.MultipleUnitsInfo;

public final class MultipleUnitsRowMapper extends CursorRowMapper<MultipleUnitsInfo> {
    @Override
    public MultipleUnitsInfo mapRow(Cursor cursor) throws SQLiteException {
        MultipleUnitsInfo info = new MultipleUnitsInfo();
        info.setName(getString(cursor, "name"));
        info.setFid(getString(cursor, "fid"));
        return info;
    }
}
