/*
 * Keeps conversation folders (id, name, times, parent pid, level, ignored flag) in the SQLite
 * table "ConversationFolder". It supports lookups by id or name, a full listing, single-row writes
 * and a bulk replaceAll. The SqlListDao base supplies query for cursor-to-list mapping, and get
 * and exist for single rows. saveOrUpdate runs exist and then calls updateFolder or insertFolder.
 * Every write except deleteById locks the shared instance from getInstance, and replaceAll wraps
 * its delete and inserts in one transaction.
 */
package app.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elnoren.mobile.chat.bean.ConversationFolder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

import app.cover.data.db.RowMapper;
import app.api.urls.dao.SqlListDao;

@NBSInstrumented
public class ConversationFolderDao extends SqlListDao {
    public static ConversationFolderDao instance;
    /**
     * Used by getById for one row and by getAll for the whole list.
     */
    public static final RowMapper<ConversationFolder> rowMapper = new ConversationFolderRowMapper();

    public ConversationFolderDao(Context context) {
        super(context);
    }

    /**
     * Class-level lock so only one DAO is built; it keeps the application context.
     */
    public synchronized static ConversationFolderDao getInstance(Context context) {
        if (instance == null) {
            instance = new ConversationFolderDao(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * All seven columns, create_time included, are written, so an update overwrites every stored
     * field with the object's values.
     */
    private ContentValues buildValues(ConversationFolder conversationFolder) {
        ContentValues values = new ContentValues();
        values.put("id", conversationFolder.getId());
        values.put("name", conversationFolder.getName());
        values.put("create_time", conversationFolder.getCreateTime());
        values.put("update_time", conversationFolder.getUpdateTime());
        values.put("pid", conversationFolder.getPid());
        values.put("level", conversationFolder.getLevel());
        values.put("ignored", conversationFolder.getIgnored());
        return values;
    }

    /**
     * Returns the single row for this id, mapped by the base get.
     */
    public ConversationFolder getById(String id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String whereClause = getWhereClause();
        String[] whereArgs = new String[]{id};
        Cursor cursor = NBSSQLiteInstrumentation.query(db, getTableName(), null, whereClause, whereArgs, null, null, null);
        return get(cursor, rowMapper);
    }

    /**
     * There is no where or order clause, so rows come back in SQLite's default order, including
     * any row whose id is ROOT_SYSTEM_MSG.
     */
    public List<ConversationFolder> getAll() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = NBSSQLiteInstrumentation.query(db, getTableName(), null, null, null, null, null, null);
        return query(cursor, rowMapper);
    }

    /**
     * A null or empty id returns false before any query runs.
     */
    public boolean exist(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = NBSSQLiteInstrumentation.query(db, getTableName(), null, getWhereClause(), new String[]{id}, null, null, null);
        boolean result = exist(cursor);
        return result;
    }

    /**
     * No existence check. Returns true only when SQLite reports a positive row id.
     */
    public boolean insertFolder(ConversationFolder conversationFolder) {
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = buildValues(conversationFolder);
            return NBSSQLiteInstrumentation.insert(db, getTableName(), null, values) > 0;
        }
    }

    /**
     * Updates when the id is already stored and inserts otherwise; returns the flag of whichever
     * call ran.
     */
    public boolean saveOrUpdate(ConversationFolder conversationFolder) {
        if (exist(conversationFolder.getId())) {
            return updateFolder(conversationFolder);
        } else {
            return insertFolder(conversationFolder);
        }
    }

    /**
     * Not synchronized, unlike the other writes. Returns false when no row matched.
     */
    public boolean deleteById(String id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = getWhereClause();
        String[] whereArgs = new String[]{id};
        return NBSSQLiteInstrumentation.delete(db, getTableName(), whereClause, whereArgs) > 0;
    }

    /**
     * Matches on the object's own id, so a folder that is not yet stored changes nothing and
     * returns false.
     */
    public boolean updateFolder(ConversationFolder conversationFolder) {
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = buildValues(conversationFolder);
            String whereClause = getWhereClause();
            String[] whereArgs = new String[]{conversationFolder.getId()};
            return NBSSQLiteInstrumentation.update(db, getTableName(), values, whereClause, whereArgs) > 0;
        }
    }

    /**
     * Deletes every folder except the system message root folder.
     */
    public boolean deleteAll() {
        // The bound id keeps the ROOT_SYSTEM_MSG row, whereas replaceAll deletes every row. The
        // method returns true however many rows were removed.
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String filter = "id!=?";
            NBSSQLiteInstrumentation.delete(db, getTableName(), filter, new String[]{"ROOT_SYSTEM_MSG"});
        }
        return true;
    }

    /**
     * A null list returns false and leaves the table untouched. An empty list clears the table and
     * returns true, because result starts true and the loop never runs.
     */
    public boolean replaceAll(List<ConversationFolder> conversationFolders) {
        if (conversationFolders == null) {
            return false;
        }
        boolean result = true;
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The delete and the inserts share this transaction. If one insert fails, the loop
            // stops and setTransactionSuccessful is skipped, so endTransaction rolls back and the
            // old rows remain.
            db.beginTransaction();
            try {
            //清空旧表
            NBSSQLiteInstrumentation.delete(db, getTableName(), null, null);
            //从更新列表中插入新表数据
            for (ConversationFolder info : conversationFolders) {
                ContentValues values = buildValues(info);
                // result holds the latest insert's outcome; a false value ends the loop and
                // decides the method's return.
                result = NBSSQLiteInstrumentation.insert(db, getTableName(), null, values) > 0;
                if (!result) {
                    break;
                }
            }
            if (result) {
                // This only marks the transaction as successful; the commit itself happens in
                // endTransaction.
                db.setTransactionSuccessful();
                //事务处理成功后提交数据
            }
            } finally {
            // Placed in finally so an exception from the delete or an insert still ends the
            // transaction, which then rolls back.
            db.endTransaction();
            }
        }
        return result;
    }

    /**
     * Exact match on name across all folders; a null or empty name returns false without querying.
     */
    public boolean existsByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String whereClause = "name = ?";
        String[] whereArgs = new String[]{name};
        Cursor cursor = NBSSQLiteInstrumentation.query(db, getTableName(), null, whereClause, whereArgs, null, null, null);
        boolean result = exist(cursor);
        return result;
    }

    private String getTableName() {
        return "ConversationFolder";
    }

    /**
     * Shared by getById, exist, deleteById and updateFolder; the id is always passed as a bound
     * argument.
     */
    private String getWhereClause() {
        return "id = ?";
    }
}
