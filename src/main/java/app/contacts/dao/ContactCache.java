/*
 * Stores persons in SQLite and reads them back as ContactPersonInfo objects decoded from the json
 * in the data column. The other columns copy single fields only so that SQL can filter and order
 * on them. The constructor creates contact_person and contact_select if they are missing. Reads of
 * contact_cache go through BaseDao.query with CacheDao.mapper, and lookups of one person try
 * contact_cache before the unit directory. Writes are synchronized on the singleton and multi-row
 * writes run in one transaction, while reads are not synchronized.
 */
package app.contacts.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.cover.urls.dao.BaseDao;

import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ui.popup.GsonHelper;

/**
 * Local store of the persons of the contact book: the unit directory (table contact_person, filled
 * by the contacts sync), the per-department person lists of the selection screens (table
 * contact_select, keyed by category and department id) and lookups in the followed contacts and
 * group members (table contact_cache). Each row keeps the whole person as json.
 * useFilter: leave out persons of self-built departments.
 */
public class ContactCache extends BaseDao {

    public static final String TABLE_PERSON = "contact_person";
    public static final String TABLE_SELECT = "contact_select";
    public static final String TABLE_CACHE = "contact_cache";
    /**
     * Starts with " and", so it can only be appended to an existing condition; callers without one
     * put "1=1" in front. Rows whose dept_id is null stay in, and only departments marked custom=1
     * in contact_department are excluded.
     */
    public static final String NOT_CUSTOM = " and (dept_id is null or dept_id not in"
            + " (select id from contact_department where custom=1))";

    /**
     * Set lazily by getInstance and then shared by every caller in the process.
     */
    public static ContactCache instance;

    public final Context context;

    /**
     * Synchronized so two threads never build two instances, and built on the application context
     * so the singleton outlives no activity it was handed.
     */
    public static synchronized ContactCache getInstance(Context context) {
        if (null == instance) {
            instance = new ContactCache(context.getApplicationContext());
        }
        return instance;
    }

    public ContactCache(Context context) {
        super(context);
        this.context = context;
        // Runs on every construction; IF NOT EXISTS makes the repeat harmless but never alters the
        // columns of a table that already exists.
        SQLiteDatabase db = dbHelper.writeDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PERSON + " (uid TEXT, puid TEXT, dept_id TEXT, name TEXT,"
                + " nick TEXT, alias TEXT, phone TEXT, fullpinyin TEXT, simplepinyin TEXT, data TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SELECT + " (category TEXT, dept_id TEXT, uid TEXT,"
                + " puid TEXT, data TEXT)");
    }

    private static String toJson(ContactPersonInfo person) {
        return GsonHelper.getGson().toJson(person);
    }

    private static ContactPersonInfo fromJson(String json) {
        return GsonHelper.getGson().fromJson(json, ContactPersonInfo.class);
    }

    /**
     * Bind arguments go through this because Android's SQLite refuses a null bind value; a null
     * key therefore matches rows stored with an empty string, never rows stored as NULL.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Builds a substring pattern whose inner spaces become wildcards: " li ming " is trimmed and
     * becomes "%li%ming%", which matches "li xiaoming"; a null or blank keyword gives "%%", which
     * matches every non-null value, and % or _ typed by the user act as wildcards.
     */
    private static String like(String keyword) {
        return "%" + nonNull(keyword).trim().replace(" ", "%") + "%";
    }

    /**
     * Every filter column is copied from the person at write time; reads rebuild the person only
     * from data, so changing a person means writing both the column and the json again, as update
     * does.
     */
    private ContentValues personValues(ContactPersonInfo person) {
        ContentValues values = new ContentValues();
        values.put("uid", person.getUid());
        values.put("puid", person.getPuid());
        values.put("dept_id", person.getDeptID());
        values.put("name", person.getName());
        values.put("nick", person.getNick());
        values.put("alias", person.getAlias());
        values.put("phone", person.getPhone());
        values.put("fullpinyin", person.getFullpinyin());
        values.put("simplepinyin", person.getSimplepinyin());
        values.put("data", toJson(person));
        return values;
    }

    /**
     * Closes the cursor in finally even when decoding throws; a row whose json decodes to null
     * (for example a NULL data column) is skipped rather than added.
     */
    private List<ContactPersonInfo> readPersons(Cursor cursor) {
        List<ContactPersonInfo> persons = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                ContactPersonInfo person = fromJson(cursor.getString(cursor.getColumnIndex("data")));
                if (person != null) {
                    persons.add(person);
                }
            }
        } finally {
            cursor.close();
        }
        return persons;
    }

    /**
     * Ordered by rowid, which is insertion order; limit is passed to SQLite as written, either a
     * count such as "1" or "offset,count".
     */
    private List<ContactPersonInfo> queryDirectory(String selection, String[] args, String limit) {
        SQLiteDatabase db = dbHelper.readDatabase();
        return readPersons(db.query(TABLE_PERSON, new String[]{"data"}, selection, args, null, null, "rowid", limit));
    }

    /**
     * Returns whatever CacheDao.mapper builds from all columns of contact_cache.
     */
    private List<ContactPersonInfo> queryCache(String selection, String[] args) {
        SQLiteDatabase db = dbHelper.readDatabase();
        return query(db.query(TABLE_CACHE, null, selection, args, null, null, "_rowid"), CacheDao.mapper);
    }

    // ---- unit directory ----

    /** Drops the whole unit directory. */
    public synchronized void clear() {
        dbHelper.writeDatabase().delete(TABLE_PERSON, null, null);
    }

    /** Drops the persons of one department. */
    public synchronized void clearByDept(String deptId) {
        // A null deptId becomes an empty string, so rows stored with a NULL dept_id are never
        // deleted here.
        dbHelper.writeDatabase().delete(TABLE_PERSON, "dept_id=?", new String[]{nonNull(deptId)});
    }

    /** Adds the persons to the unit directory in one transaction. */
    public synchronized boolean insertAll(List<ContactPersonInfo> persons) {
        // Null or empty input returns false without opening the database.
        if (persons == null || persons.isEmpty()) {
            return false;
        }
        SQLiteDatabase db = dbHelper.writeDatabase();
        db.beginTransaction();
        try {
            for (ContactPersonInfo person : persons) {
                // No earlier row is removed, so inserting a person already present stores a second
                // row; save replaces by uid instead.
                db.insert(TABLE_PERSON, null, personValues(person));
            }
            // insert reports a failed row by returning -1 rather than throwing, so true means the
            // transaction committed, not that every row was stored.
            db.setTransactionSuccessful();
            return true;
        } finally {
            // Without setTransactionSuccessful, endTransaction rolls back, so an exception on any
            // person leaves none of the batch stored.
            db.endTransaction();
        }
    }

    /** Stores the persons, each replacing an earlier row of the same uid. */
    public synchronized void save(List persons) {
        // Elements are cast one by one; an element that is not a ContactPersonInfo throws and
        // rolls back the whole batch.
        if (persons == null) {
            return;
        }
        SQLiteDatabase db = dbHelper.writeDatabase();
        db.beginTransaction();
        try {
            for (Object item : persons) {
                ContactPersonInfo person = (ContactPersonInfo) item;
                // Delete then insert per person, so when a uid appears twice in the list the later
                // element is the one stored; a null uid deletes the rows stored with an empty uid.
                db.delete(TABLE_PERSON, "uid=?", new String[]{nonNull(person.getUid())});
                db.insert(TABLE_PERSON, null, personValues(person));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Stores one person found elsewhere (a search), replacing an earlier row of the same puid. */
    public synchronized void saveContact(ContactPersonInfo person) {
        SQLiteDatabase db = dbHelper.writeDatabase();
        // Keyed on puid rather than uid, and without a transaction, so the delete and the insert
        // take effect separately.
        db.delete(TABLE_PERSON, "puid=?", new String[]{nonNull(person.getPuid())});
        db.insert(TABLE_PERSON, null, personValues(person));
    }

    /** Number of persons in the unit directory. */
    public int getCount(boolean useFilter) {
        SQLiteDatabase db = dbHelper.readDatabase();
        // A null selection counts every row; with the filter the selection becomes "1=1 and
        // (dept_id is null or ...)".
        return (int) DatabaseUtils.queryNumEntries(db, TABLE_PERSON, useFilter ? "1=1" + NOT_CUSTOM : null);
    }

    /**
     * Same count as getCount, under another name.
     */
    public int countCached(boolean useFilter) {
        return getCount(useFilter);
    }

    /**
     * Same count as getCount, under another name.
     */
    public int countCache(boolean useFilter) {
        return getCount(useFilter);
    }

    /** All persons of the unit directory. */
    public List<ContactPersonInfo> queryPersons(boolean useFilter) {
        return queryDirectory(useFilter ? "1=1" + NOT_CUSTOM : null, null, null);
    }

    /** Persons whose name, pinyin or phone contains the keyword (spaces match anything). */
    public List<ContactPersonInfo> searchByKeyword(String keyword, boolean useFilter) {
        String like = like(keyword);
        // The same pattern is bound five times, once per placeholder; NOT_CUSTOM comes after the
        // bracketed OR so the department filter applies to every alternative, and alias is not
        // searched here.
        return queryDirectory("(name like ? or nick like ? or fullpinyin like ? or simplepinyin like ? or phone like ?)"
                + (useFilter ? NOT_CUSTOM : ""), new String[]{like, like, like, like, like}, null);
    }

    /** As searchByKeyword, within one department (all when deptId is empty), skipping offset rows. */
    public List<ContactPersonInfo> searchByKeyword(String keyword, boolean useFilter, int offset, String deptId) {
        String like = like(keyword);
        String selection = "(name like ? or nick like ? or fullpinyin like ? or simplepinyin like ? or phone like ?)"
                + (useFilter ? NOT_CUSTOM : "");
        String[] args = new String[]{like, like, like, like, like};
        if (!TextUtils.isEmpty(deptId)) {
            selection += " and dept_id=?";
            // The argument array is rebuilt with a sixth entry because the selection gained a
            // sixth placeholder.
            args = new String[]{like, like, like, like, like, deptId};
        }
        // SQLite reads "a,b" as skip a rows and return at most b, so offset 20 gives
        // "20,9223372036854775807": every row after the first twenty; offset 0 or less means no
        // limit.
        return queryDirectory(selection, args, offset > 0 ? offset + "," + Long.MAX_VALUE : null);
    }

    /** Persons whose name contains the text. */
    public List<ContactPersonInfo> searchByName(String name, boolean useFilter) {
        // Only the name column is matched, with the same space-as-wildcard pattern as the keyword
        // search.
        return queryDirectory("name like ?" + (useFilter ? NOT_CUSTOM : ""), new String[]{like(name)}, null);
    }

    // ---- followed contacts (kind 1) and group members (kind 0) ----

    /** Followed contacts (true) or group members (false) whose name, nick or pinyin contains the keyword. */
    public List<ContactPersonInfo> searchContacts(String keyword, boolean contacts) {
        String like = like(keyword);
        // kind is bound as text, so the contacts flag picks which CacheDao kind constant is
        // compared; unlike the directory search this one also matches alias but not phone.
        return queryCache("kind=? and (name like ? or nick like ? or alias like ? or fullpinyin like ? or simplepinyin like ?)",
                new String[]{(contacts ? CacheDao.KIND_CONTACT : CacheDao.KIND_MEMBER) + "", like, like, like, like, like});
    }

    /** The followed contacts and directory persons that match the keyword. */
    public List<ContactPersonInfo> searchContacts(String keyword) {
        // Same as search(keyword): contacts first, then the directory, without duplicates.
        return search(keyword);
    }

    /**
     * Same as searchContacts(keyword, contacts), under another name.
     */
    public List<ContactPersonInfo> searchCache(String keyword, boolean contacts) {
        return searchContacts(keyword, contacts);
    }

    /** The followed contacts, then the directory persons, that match the keyword; each person once. */
    public List<ContactPersonInfo> search(String keyword) {
        // Followed contacts come before directory persons, and the directory part runs without the
        // custom-department filter.
        List<ContactPersonInfo> result = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        List<ContactPersonInfo> all = new ArrayList<>(searchContacts(keyword, true));
        all.addAll(searchByKeyword(keyword, false));
        for (ContactPersonInfo person : all) {
            // The key joins puid and uid, so a person with puid p1 and uid u1 found in both tables
            // is kept once, from contact_cache; copies whose puid or uid differ between the tables
            // count as two persons.
            if (seen.add(nonNull(person.getPuid()) + "/" + nonNull(person.getUid()))) {
                result.add(person);
            }
        }
        return result;
    }

    /** The contacts and directory persons named exactly name. */
    public List<ContactPersonInfo> findByName(String name) {
        // No duplicates are removed: a person stored in both tables appears twice, the
        // contact_cache copy first.
        List<ContactPersonInfo> persons = queryCache("name=?", new String[]{nonNull(name)});
        persons.addAll(queryDirectory("name=?", new String[]{nonNull(name)}, null));
        return persons;
    }

    /** The stored members of one group. */
    public List<ContactPersonInfo> getGroupContacts(String groupId) {
        return queryCache("kind=? and gid=?", new String[]{CacheDao.KIND_MEMBER + "", nonNull(groupId)});
    }

    /** The person with this uid (or puid): a followed contact or member first, else the directory. */
    public ContactPersonInfo getPerson(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        // The id is matched against both uid and puid because callers may hold either; the first
        // contact_cache match wins.
        List<ContactPersonInfo> found = queryCache("uid=? or puid=?", new String[]{uid, uid});
        if (found.isEmpty()) {
            // The directory is asked for one row, the earliest inserted match.
            found = queryDirectory("uid=? or puid=?", new String[]{uid, uid}, "1");
        }
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * getByUid, getById, getPersonInfo, getContact and findContact all return the same as
     * getPerson.
     */
    public ContactPersonInfo getByUid(String uid) {
        return getPerson(uid);
    }

    public ContactPersonInfo getById(String uid) {
        return getPerson(uid);
    }

    public ContactPersonInfo getPersonInfo(String uid) {
        return getPerson(uid);
    }

    public ContactPersonInfo getContact(String uid) {
        return getPerson(uid);
    }

    public ContactPersonInfo findContact(String uid) {
        return getPerson(uid);
    }

    /** Writes the remark (alias) of the person with this uid or puid. */
    public synchronized void update(String uid, String remark) {
        SQLiteDatabase db = dbHelper.writeDatabase();
        ContentValues values = new ContentValues();
        values.put("alias", remark);
        // contact_cache rows are changed in place through their alias column only.
        db.update(TABLE_CACHE, values, "uid=? or puid=?", new String[]{nonNull(uid), nonNull(uid)});
        // Directory rows are read, deleted and inserted again so that the alias column and the
        // alias inside the json agree; the new rows get new rowids, so they move to the end of the
        // directory order.
        List<ContactPersonInfo> persons = queryDirectory("uid=? or puid=?", new String[]{nonNull(uid), nonNull(uid)}, null);
        db.delete(TABLE_PERSON, "uid=? or puid=?", new String[]{nonNull(uid), nonNull(uid)});
        for (ContactPersonInfo person : persons) {
            person.setAlias(remark);
            db.insert(TABLE_PERSON, null, personValues(person));
        }
    }

    /**
     * The puid is passed on as the id that update matches against both uid and puid.
     */
    public void updateRemark(String puid, String remark) {
        update(puid, remark);
    }

    /** Opens the profile screen of the user with this puid. */
    public void openUserInfo(String puid) {
        // The context is the one handed to the constructor; when built through getInstance it is
        // the application context.
        Intent intent = new Intent(context, LoginInfoActivity.class);
        intent.putExtra("puid", puid);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---- per-department lists of the selection screens ----

    /** Stores the persons under category and department. */
    public synchronized void savePersons(List<ContactPersonInfo> persons, String category, String deptId) {
        // Rows are only appended, never replaced, so saving the same person twice under one
        // category and department stores it twice.
        if (persons == null) {
            return;
        }
        SQLiteDatabase db = dbHelper.writeDatabase();
        db.beginTransaction();
        try {
            for (ContactPersonInfo person : persons) {
                ContentValues values = new ContentValues();
                values.put("category", category);
                values.put("dept_id", deptId);
                values.put("uid", person.getUid());
                values.put("puid", person.getPuid());
                values.put("data", toJson(person));
                db.insert(TABLE_SELECT, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The persons stored under category and department. */
    public List<ContactPersonInfo> getPersons(String category, String deptId) {
        SQLiteDatabase db = dbHelper.readDatabase();
        // Ordered by rowid, which keeps the order in which the persons were saved.
        return readPersons(db.query(TABLE_SELECT, new String[]{"data"}, "category=? and dept_id=?",
                new String[]{nonNull(category), nonNull(deptId)}, null, null, "rowid"));
    }

    public List<ContactPersonInfo> queryPersons(String category, String deptId) {
        return getPersons(category, deptId);
    }

    public List<ContactPersonInfo> findDept(String category, String deptId) {
        return getPersons(category, deptId);
    }

    /** Takes the listed persons out of category and department. */
    public synchronized void removePersons(List<ContactPersonInfo> persons, String category, String deptId) {
        if (persons == null) {
            return;
        }
        SQLiteDatabase db = dbHelper.writeDatabase();
        db.beginTransaction();
        try {
            for (ContactPersonInfo person : persons) {
                // Matches on puid only; a person with a null puid removes the rows stored with an
                // empty puid.
                db.delete(TABLE_SELECT, "category=? and dept_id=? and puid=?",
                        new String[]{nonNull(category), nonNull(deptId), nonNull(person.getPuid())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same as removePersons, under another name.
     */
    public void clearPersons(List<ContactPersonInfo> persons, String category, String deptId) {
        removePersons(persons, category, deptId);
    }

    /** Takes one person out of every list of the department. */
    public synchronized void removePerson(String puid, String deptId) {
        // No category in the condition, so the person leaves the lists of every category under
        // that department.
        dbHelper.writeDatabase().delete(TABLE_SELECT, "dept_id=? and puid=?", new String[]{nonNull(deptId), nonNull(puid)});
    }
}
