/*
 * Keeps, as one instance over the application context, the table ConversationItem. buildValues
 * turns an item into a row, and RowMapper turns rows back into items. A conversation is identified
 * by its id together with its type: exist, saveOrUpdate and deleteItem all use the clause "id = ?
 * and type = ?". Every write locks on the instance; getAll and exist read without a lock.
 */
package app.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoren.mobile.chat.bean.ConversationItem;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

import app.api.urls.dao.SqlListDao;
import app.cover.data.db.RowMapper;

/**
 * Singleton store of the conversations filed in folders, keyed by id and item type.
 */
@NBSInstrumented
public class ConversationItemDao extends SqlListDao {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    public static ConversationItemDao instance;
    /**
     * A single mapper shared by every query.
     */
    public static final RowMapper<ConversationItem> rowMapper = new ConversationItemRowMapper();

    public ConversationItemDao(Context context) {
        super(context);
    }

    public synchronized static ConversationItemDao getInstance(Context context) {
        if (instance == null) {
            // Holding the application context keeps the singleton from retaining the activity that
            // first asked for it.
            instance = new ConversationItemDao(context.getApplicationContext());
        }
        return instance;
    }

    private ContentValues buildValues(ConversationItem item) {
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("type", item.getType());
        values.put("update_time", item.getUpdateTime());
        values.put("insert_time", item.getInsertTime());
        values.put("folderId", item.getFolderId());
        values.put("status", item.getStatus());
        values.put("isDelConversation", item.getIsDelConversation());
        return values;
    }

    public List<ConversationItem> getAll() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Every row is returned, unfiltered and in no guaranteed order.
        Cursor cursor = NBSSQLiteInstrumentation.query(db, getTableName(), null, null, null, null, null, null);
        return query(cursor, rowMapper);
    }

    public boolean exist(ConversationItem item) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The item's id and type fill the clause; the base class's cursor check gives the answer.
        Cursor cursor = NBSSQLiteInstrumentation.query(db, getTableName(), null, getWhereClause(), getWhereArgs(item), null, null, null);
        return exist(cursor);
    }

    /** Update or insert chosen by id and type; the check and the write are not atomic. */
    public boolean saveOrUpdate(ConversationItem item) {
        // Every write method locks on the instance; the static getInstance locks on the class
        // instead.
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = buildValues(item);
            if (exist(item)) {
                // The update counts as success when at least one row changed; the insert, when
                // SQLite returns a row id rather than -1.
                return NBSSQLiteInstrumentation.update(db, getTableName(), values, getWhereClause(), getWhereArgs(item)) > 0;
            }
            return NBSSQLiteInstrumentation.insert(db, getTableName(), null, values) > 0;
        }
    }

    /** Removes every conversation filed in the folder. */
    public boolean deleteByFolderId(String folderId) {
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Returns false when the folder held no conversations.
            return NBSSQLiteInstrumentation.delete(db, getTableName(), "folderId = ?", new String[]{folderId}) > 0;
        }
    }

    /** Removes one filed conversation, found by its id and type. */
    public boolean deleteItem(String id, int type) {
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The arguments follow the clause's order, id then type as text; id "a1" with type 2,
            // for example, gives {"a1", "2"}.
            return NBSSQLiteInstrumentation.delete(db, getTableName(), getWhereClause(), new String[]{id, String.valueOf(type)}) > 0;
        }
    }

    private String[] getWhereArgs(ConversationItem item) {
        return new String[]{item.getId(), String.valueOf(item.getType())};
    }

    private String getWhereClause() {
        // Its placeholders must stay in the same order as getWhereArgs fills them.
        return "id = ? and type = ?";
    }

    private String getTableName() {
        return "ConversationItem";
    }
}
