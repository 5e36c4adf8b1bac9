/*
 * Saves ChatGroupHelp entries (id, members, members_size) in the SQLite table "ChatGroupInfo",
 * keyed by id only, with no account column. saveOrUpdate runs exist and then calls updateHelp or
 * insertHelp; both fill columns with buildValues and find rows with getWhereClause. One shared
 * instance comes from getInstance; insert, update and deleteAll lock it, while reads and
 * deleteById do not. ChatGroupHelpRowMapper turns query rows back into objects.
 */
package app.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elnoren.mobile.chat.bean.ChatGroupHelp;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import app.cover.data.db.RowMapper;
import app.api.urls.dao.SqlDao;

@NBSInstrumented
public class ChatGroupHelpDao extends SqlDao {
    public static ChatGroupHelpDao instance;
    /**
     * Used by getById to map the single row it finds.
     */
    public static final RowMapper<ChatGroupHelp> rowMapper = new ChatGroupHelpRowMapper();

    public ChatGroupHelpDao(Context context) {
        super(context);
    }

    /**
     * Class-level lock so only one DAO is built; it keeps the application context.
     */
    public synchronized static ChatGroupHelpDao getInstance(Context context) {
        if (instance == null) {
            instance = new ChatGroupHelpDao(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * members_size is written from its own getter here and is not computed from members.
     */
    private ContentValues buildValues(ChatGroupHelp group) {
        ContentValues values = new ContentValues();
        values.put("id", group.getId());
        values.put("members", group.getMembers());
        values.put("members_size", group.getMembersSize());
        return values;
    }

    /**
     * Removes the row with this group id. Returns false when no row matched.
     */
    public boolean deleteById(String groupId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = getWhereClause();
        String[] whereArgs = new String[]{groupId};
        return NBSSQLiteInstrumentation.delete(db, getTableName(), whereClause, whereArgs) > 0;
    }

    /**
     * Matches on the object's own id, so an entry that is not yet stored changes nothing and
     * returns false.
     */
    public boolean updateHelp(ChatGroupHelp chatGroupHelp) {
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = buildValues(chatGroupHelp);
            String whereClause = getWhereClause();
            String[] whereArgs = new String[]{chatGroupHelp.getId()};
            return NBSSQLiteInstrumentation.update(db, getTableName(), values, whereClause, whereArgs) > 0;
        }
    }

    /**
     * A null or empty id returns false without opening the database.
     */
    public boolean exist(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = NBSSQLiteInstrumentation.query(db, getTableName(), null, getWhereClause(), new String[]{groupId}, null, null, null);
        boolean result = exist(cursor);
        return result;
    }

    /**
     * Updates when the id is already stored and inserts otherwise; returns the success flag of
     * whichever call ran.
     */
    public boolean saveOrUpdate(ChatGroupHelp chatGroupHelp) {
        if (exist(chatGroupHelp.getId())) {
            return updateHelp(chatGroupHelp);
        } else {
            return insertHelp(chatGroupHelp);
        }
    }

    /**
     * Returns what the base get builds with rowMapper from the cursor for this id.
     */
    public ChatGroupHelp getById(String groupId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String whereClause = getWhereClause();
        String[] whereArgs = new String[]{groupId};
        Cursor cursor = NBSSQLiteInstrumentation.query(db, getTableName(), null, whereClause, whereArgs, null, null, null);
        return get(cursor, rowMapper);
    }

    /**
     * Empties the whole table and returns true even when there was nothing to delete.
     */
    public boolean deleteAll() {
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            NBSSQLiteInstrumentation.delete(db, getTableName(), null, null);
        }
        return true;
    }

    /**
     * A plain id match; unlike ChatFromInfoDao, there is no per-account filter.
     */
    private String getWhereClause() {
        return "id = ?";
    }

    /**
     * No duplicate check. Returns true only when SQLite reports a positive row id.
     */
    public boolean insertHelp(ChatGroupHelp chatGroupHelp) {
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = buildValues(chatGroupHelp);
            return NBSSQLiteInstrumentation.insert(db, getTableName(), null, values) > 0;
        }
    }

    /**
     * The table name differs from the class and bean names; every statement here uses this one.
     */
    private String getTableName() {
        return "ChatGroupInfo";
    }
}
