/*
 * Stores ChatFromInfo records (uid, puid, type, data_info) in the SQLite table "ChatFromInfo", and
 * tags each row with the puid of the account that AccountManager reports as current. Writes fill
 * their columns through buildValues and find rows through getWhereClause, which matches a uid
 * within the current account. saveOrUpdate runs exist first and then calls updateInfo or
 * insertInfo. One shared instance comes from getInstance; insert, update and deleteAll lock that
 * instance, while reads and deleteByUid do not. ChatFromInfoRowMapper turns query rows back into
 * objects.
 */
package app.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elnoren.mobile.chat.bean.ChatFromInfo;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import app.cover.data.db.RowMapper;
import app.api.urls.dao.SqlDao;

@NBSInstrumented
public class ChatFromInfoDao extends SqlDao {
    /**
     * Set by getInstance on its first call; the field is public and not final.
     */
    public static ChatFromInfoDao instance;
    /**
     * Used by getByUid to turn the matched cursor row into a ChatFromInfo.
     */
    public static final RowMapper<ChatFromInfo> rowMapper = new ChatFromInfoRowMapper();

    public ChatFromInfoDao(Context context) {
        super(context);
    }

    /**
     * The method is synchronized on the class, so two first callers cannot both build a DAO. It
     * keeps the application context rather than the context passed in.
     */
    public synchronized static ChatFromInfoDao getInstance(Context context) {
        if (instance == null) {
            instance = new ChatFromInfoDao(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * mypuid comes from the signed-in account, not from info, so each row is stamped with the
     * account current at write time. The same account must be current later for getWhereClause to
     * find the row again.
     */
    private ContentValues buildValues(ChatFromInfo info) {
        ContentValues values = new ContentValues();
        values.put("mypuid", AccountManager.getInstance().getCurrentAccount().getPuid());
        values.put("uid", info.getUid());
        values.put("puid", info.getPuid());
        values.put("type", info.getType());
        values.put("data_info", info.getDataInfo());
        return values;
    }

    /**
     * Deletes only the rows with this uid under the current account. Returns true when at least
     * one row was removed and false when none matched.
     */
    public boolean deleteByUid(String uid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = getWhereClause();
        String[] whereArgs = new String[]{uid};
        return NBSSQLiteInstrumentation.delete(db, getTableName(), whereClause, whereArgs) > 0;
    }

    /**
     * Overwrites all five columns, mypuid included, of the rows that match this uid under the
     * current account. If no row matches it returns false and does not create one.
     */
    public boolean updateInfo(ChatFromInfo chatFromInfo) {
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = buildValues(chatFromInfo);
            String whereClause = getWhereClause();
            String[] whereArgs = new String[]{chatFromInfo.getUid()};
            return NBSSQLiteInstrumentation.update(db, getTableName(), values, whereClause, whereArgs) > 0;
        }
    }

    /**
     * A null or empty uid returns false before the database is opened; otherwise the base
     * exist(Cursor) judges the query result.
     */
    public boolean exist(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = NBSSQLiteInstrumentation.query(db, getTableName(), null, getWhereClause(), new String[]{uid}, null, null, null);
        boolean result = exist(cursor);
        return result;
    }

    /**
     * Updates when this uid already has a row for the current account and inserts otherwise;
     * returns whichever call ran.
     */
    public boolean saveOrUpdate(ChatFromInfo chatFromInfo) {
        if (exist(chatFromInfo.getUid())) {
            return updateInfo(chatFromInfo);
        } else {
            return insertInfo(chatFromInfo);
        }
    }

    /**
     * The base get builds the result with rowMapper. The mapped object gets uid, puid, type and
     * data_info, but mypuid is not read back.
     */
    public ChatFromInfo getByUid(String uid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String whereClause = getWhereClause();
        String[] whereArgs = new String[]{uid};
        Cursor cursor = NBSSQLiteInstrumentation.query(db, getTableName(), null, whereClause, whereArgs, null, null, null);
        return get(cursor, rowMapper);
    }

    /**
     * Clears rows for every account, not only the current one, and returns true however many rows
     * were deleted.
     */
    public boolean deleteAll() {
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            NBSSQLiteInstrumentation.delete(db, getTableName(), null, null);
        }
        return true;
    }

    // Rows are scoped to the currently signed-in account
    private String getWhereClause() {
        // The uid is passed as a bound argument, while the account puid is turned into text,
        // quoted with sqlEscapeString and placed in the SQL itself. For example, puid 123 gives
        // "uid = ? and mypuid='123'".
        return "uid = ?"+" and mypuid="+DatabaseUtils.sqlEscapeString(String.valueOf(AccountManager.getInstance().getCurrentAccount().getPuid()));
    }

    /**
     * Inserts without checking for an existing row. Returns true only when SQLite reports a row id
     * above zero; insert returns -1 on failure.
     */
    public boolean insertInfo(ChatFromInfo chatFromInfo) {
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = buildValues(chatFromInfo);
            return NBSSQLiteInstrumentation.insert(db, getTableName(), null, values) > 0;
        }
    }

    /**
     * Every query, update and delete in this class uses this table name.
     */
    private String getTableName() {
        return "ChatFromInfo";
    }
}
