/*
 * Stores persons in one SQLite table, contact_cache, where a kind column separates followed
 * contacts from group members. Single contacts are inserted or deleted one at a time. Whole lists
 * replace every row of one kind inside a transaction. insert(List) picks the kind from the enabled
 * flag, so setEnabled(false) must come first when group members are meant. Reads return all rows
 * of one kind, mapped by the shared PersonRowMapper, and getInstance keeps one instance per
 * process.
 */
package app.contacts.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.cover.data.db.RowMapper;
import app.cover.urls.dao.BaseDao;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Local copy of the followed contacts and of the members of the user's groups (table
 * contact_cache, kind 1 for contacts, 0 for group members). setEnabled chooses which of the two
 * the following list writes go to.
 */
public class CacheDao extends BaseDao {

    public static final int KIND_MEMBER = 0;
    public static final int KIND_CONTACT = 1;

    public static CacheDao instance;
    public static final RowMapper<ContactPersonInfo> mapper = new PersonRowMapper();

    /** true: list writes replace the contacts; false: they replace the group members. */
    public boolean enabled = true;

    public static synchronized CacheDao getInstance(Context context) {
        if (null == instance) {
            instance = new CacheDao(context.getApplicationContext());
        }
        return instance;
    }

    public CacheDao(Context context) {
        super(context);
    }

    /**
     * Synchronized like insert(List), so a list write never runs while the flag is being changed;
     * the flag stays set for later writes until changed again.
     */
    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Maps every stored field of the person to its column and adds the kind, so the same person
     * can be kept once as a contact and once as a member.
     */
    private ContentValues toContentValues(ContactPersonInfo info, int kind) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("gid", info.getGid());
        values.put("id", info.getId());
        values.put("uid", info.getUid());
        values.put("puid", info.getPuid());
        values.put("fid", info.getFid());
        values.put("dxfid", info.getDxfid());
        values.put("ppfid", info.getPpfid());
        values.put("name", info.getName());
        values.put("nick", info.getNick());
        values.put("cata", info.getCata());
        values.put("phone", info.getPhone());
        values.put("email", info.getEmail());
        values.put("fullpinyin", info.getFullpinyin());
        values.put("simplepinyin", info.getSimplepinyin());
        values.put("dept", info.getDept());
        values.put("dept_id", info.getDeptID());
        values.put("rights", info.getRights());
        values.put("pic", info.getPic());
        values.put("type", info.getType());
        values.put("sex", info.getSex());
        values.put("status", info.getStatus());
        values.put("schoolname", info.getSchoolname());
        values.put("topsign", info.getTopsign());
        values.put("insertTime", info.getInsertTime());
        values.put("attentionTime", info.getAttentionTime());
        values.put("alias", info.getAlias());
        values.put("eachother", info.getEachother());
        return values;
    }

    /** Adds one followed contact. */
    public boolean insert(ContactPersonInfo info) {
        SQLiteDatabase db = dbHelper.writeDatabase();
        // SQLiteDatabase.insert returns the new row id or -1 on error, so true means a row was
        // written.
        return db.insert("contact_cache", null, toContentValues(info, KIND_CONTACT)) > 0;
    }

    /** Removes a followed contact, matched by uid or puid. */
    public boolean delete(ContactPersonInfo info) {
        SQLiteDatabase db = dbHelper.writeDatabase();
        // Null ids are swapped for strings because Android's SQLite bind arguments may not be
        // null.
        String uid = info.getUid() == null ? "" : info.getUid();
        String puid = info.getPuid() == null ? "" : info.getPuid();
        // Only contact rows are touched; a member with the same uid stays. Returns true when at
        // least one row was removed.
        return db.delete("contact_cache", "kind=? and (uid=? or puid=?)",
                new String[]{KIND_CONTACT + "", uid, puid}) > 0;
    }

    /** Replaces the stored contacts or group members (as chosen by setEnabled) with the list. */
    public synchronized void insert(List<ContactPersonInfo> persons) {
        replace(enabled ? KIND_CONTACT : KIND_MEMBER, persons);
    }

    /** Replaces the stored group members with the list. */
    public void saveContacts(List<ContactPersonInfo> members) {
        replace(KIND_MEMBER, members);
    }

    private void replace(int kind, List<ContactPersonInfo> persons) {
        SQLiteDatabase db = dbHelper.writeDatabase();
        // The delete and the inserts run in one transaction. If any step throws, endTransaction
        // without setTransactionSuccessful rolls back, and the old rows of that kind remain.
        db.beginTransaction();
        try {
            db.delete("contact_cache", "kind=?", new String[]{kind + ""});
            // A null list just empties the kind.
            if (persons != null) {
                for (ContactPersonInfo person : persons) {
                    db.insert("contact_cache", null, toContentValues(person, kind));
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The stored contacts (true) or group members (false). */
    public List<ContactPersonInfo> query(boolean contacts) {
        SQLiteDatabase db = dbHelper.readDatabase();
        Cursor cursor = db.query("contact_cache", null, "kind=?",
                new String[]{(contacts ? KIND_CONTACT : KIND_MEMBER) + ""}, null, null, "_rowid");
        List<ContactPersonInfo> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                ContactPersonInfo person = mapper.mapRow(cursor);
                // gid and eachother are set from their own columns after the mapper builds the
                // person.
                person.setGid(cursor.getInt(cursor.getColumnIndex("gid")));
                person.setEachother(cursor.getInt(cursor.getColumnIndex("eachother")));
                list.add(person);
            }
        } finally {
            // The cursor is closed even when mapping throws.
            cursor.close();
        }
        return list;
    }
}
