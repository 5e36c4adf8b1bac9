/*
 * Looks up many persons of the local contact_cache table at once, reading only the brief columns
 * and mapping them with briefMapper. Uids are queried in batches so the number of bound arguments
 * per statement stays bounded. The asynchronous variant hands the same uid list and the callback
 * to PersonLoadTask.
 */
package app.contacts.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.common.task.TaskCallback;
import app.cover.data.db.RowMapper;
import app.cover.urls.dao.BaseDao;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads brief person rows (uid, puid, name, nick, dept, pic, cata, schoolname) of the locally
 * kept contacts and group members by uid, for conversation lists that show many persons at once.
 */
public class ContactPersonInfoDao extends BaseDao {

    public static ContactPersonInfoDao instance;
    /**
     * Builds persons from the BRIEF_COLUMNS projection only, so fields outside those columns are
     * left unset on the results.
     */
    public static final RowMapper<ContactPersonInfo> briefMapper = new PersonBriefRowMapper();
    public static final String[] BRIEF_COLUMNS = {"uid", "puid", "name", "nick", "dept", "pic", "cata", "schoolname"};
    /** Bound arguments per query, below SQLite's limit of 999. */
    public static final int BATCH = 500;

    public static synchronized ContactPersonInfoDao getInstance(Context context) {
        if (null == instance) {
            instance = new ContactPersonInfoDao(context.getApplicationContext());
        }
        return instance;
    }

    public ContactPersonInfoDao(Context context) {
        super(context);
    }

    /** The persons with these uids, one per uid found. */
    public List<ContactPersonInfo> loadByUids(List uids) {
        List<ContactPersonInfo> persons = new ArrayList<>();
        if (uids == null || uids.isEmpty()) {
            return persons;
        }
        SQLiteDatabase db = dbHelper.readDatabase();
        // 1200 uids run as three queries: indexes 0 to 499, 500 to 999 and 1000 to 1199.
        for (int start = 0; start < uids.size(); start += BATCH) {
            List sub = uids.subList(start, Math.min(uids.size(), start + BATCH));
            StringBuilder selection = new StringBuilder("uid IN (");
            String[] args = new String[sub.size()];
            for (int i = 0; i < sub.size(); i++) {
                selection.append(i == 0 ? "?" : ",?");
                // The list is raw, so each element is turned into text; a number such as 42 binds
                // as "42" and a null element binds as "null".
                args[i] = String.valueOf(sub.get(i));
            }
            selection.append(")");
            // distinct=true merges only rows identical in all eight columns; a uid stored twice
            // with different values comes back twice, and results keep batch order.
            Cursor cursor = db.query(true, "contact_cache", BRIEF_COLUMNS, selection.toString(), args,
                    null, null, null, null);
            persons.addAll(query(cursor, briefMapper));
        }
        return persons;
    }

    /** Loads the persons off the main thread into the in-memory ContactCache, then calls back. */
    public void loadByUidsAsync(List uids, TaskCallback callback) {
        // Returns immediately; the results reach the caller only through the callback.
        new PersonLoadTask(this, uids, callback).execute();
    }
}
