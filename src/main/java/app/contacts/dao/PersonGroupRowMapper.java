/*
 * Builds a PersonGroup from one cursor row, looking each value up by column name. The columns
 * insert_time and update_time are read as long and passed to setters spelled without underscores;
 * id, cnt and norder are read as int.
 */
package app.contacts.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import app.cover.data.db.CursorRowMapper;

import com.elnoren.study.contacts.PersonGroup;

public final class PersonGroupRowMapper extends CursorRowMapper<PersonGroup> {
    @Override
    public PersonGroup mapRow(Cursor cursor) throws SQLiteException {
        PersonGroup group = new PersonGroup();
        group.setId(getInt(cursor, "id"));
        group.setName(getString(cursor, "name"));
        group.setCnt(getInt(cursor, "cnt"));
        group.setNorder(getInt(cursor, "norder"));
        group.setInserttime(getLong(cursor, "insert_time"));
        group.setUpdatetime(getLong(cursor, "update_time"));
        return group;
    }
}
