/*
 * Persists the user's own contact groups in the contact_group table. Each write first deletes the
 * row with the same id, so an id is never stored twice, and norder holds the position that
 * getAllGroups sorts by. Storing a list rewrites norder from list positions, while update leaves
 * norder alone so editing a group never moves it.
 */
package app.contacts.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.cover.data.db.RowMapper;
import app.cover.urls.dao.BaseDao;

import com.elnoren.study.contacts.PersonGroup;

import java.util.List;

/**
 * dao for the user's own contact groups (table contact_group), kept in list order.
 */
public class GroupDao extends BaseDao {

    public static GroupDao instance;
    public static final RowMapper<PersonGroup> mapper = new PersonGroupRowMapper();

    public static synchronized GroupDao getInstance(Context context) {
        if (null == instance) {
            instance = new GroupDao(context.getApplicationContext());
        }
        return instance;
    }

    public GroupDao(Context context) {
        super(context);
    }

    /**
     * Copies every column including norder; callers that must keep the stored position remove
     * norder afterwards.
     */
    private ContentValues toContentValues(PersonGroup group) {
        ContentValues values = new ContentValues();
        values.put("id", group.getId());
        values.put("name", group.getName());
        values.put("cnt", group.getCnt());
        values.put("norder", group.getNorder());
        values.put("insert_time", group.getInserttime());
        values.put("update_time", group.getUpdatetime());
        return values;
    }

    /** Stores one group, replacing a stored group with the same id. */
    public boolean insert(PersonGroup group) {
        SQLiteDatabase db = dbHelper.writeDatabase();
        // Delete then insert without a transaction; true only when SQLite returned a new row id.
        db.delete("contact_group", "id=?", new String[]{group.getId() + ""});
        return db.insert("contact_group", null, toContentValues(group)) > 0;
    }

    /** Stores the groups in their list order, in one transaction. */
    public boolean insert(List<PersonGroup> groups) {
        // Null or empty input returns false without touching the database.
        if (groups == null || groups.isEmpty()) {
            return false;
        }
        SQLiteDatabase db = dbHelper.writeDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < groups.size(); i++) {
                PersonGroup group = groups.get(i);
                db.delete("contact_group", "id=?", new String[]{group.getId() + ""});
                ContentValues values = toContentValues(group);
                // The group's own norder is overwritten with its list index, so the third group in
                // the list gets norder 2 and getAllGroups returns the list's order.
                values.put("norder", i);
                db.insert("contact_group", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // true once the transaction committed, even if a single insert returned -1.
        return true;
    }

    public boolean update(PersonGroup group) {
        SQLiteDatabase db = dbHelper.writeDatabase();
        ContentValues values = toContentValues(group);
        // Dropping norder keeps the group's place in the list when only its name or counts change.
        values.remove("norder");
        // false when no stored group has this id; nothing is inserted in that case.
        return db.update("contact_group", values, "id=?", new String[]{group.getId() + ""}) > 0;
    }

    public List<PersonGroup> getAllGroups() {
        SQLiteDatabase db = dbHelper.readDatabase();
        // Sorted by norder ascending; groups sharing a norder come in no fixed order.
        Cursor cursor = db.query("contact_group", null, null, null, null, null, "norder");
        return query(cursor, mapper);
    }

    public boolean delete(String id) {
        SQLiteDatabase db = dbHelper.writeDatabase();
        return db.delete("contact_group", "id=?", new String[]{id}) > 0;
    }

    public void clear() {
        SQLiteDatabase db = dbHelper.writeDatabase();
        db.delete("contact_group", null, null);
    }
}
