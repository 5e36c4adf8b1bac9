/*
 * Keeps, as one instance over the application context, the table MessageFileInfo, one row per
 * message id. Rows are written through replace, so saving an existing message id overwrites its
 * row. The sync flow runs in order: loadAll lists every row not yet synced, updateStatus marks
 * them while they are sent, and updateUploadResult settles each one after the reply. Every write
 * locks on the instance.
 */
package app.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.elnoren.mobile.chat.bean.MessageFileInfo;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

import app.api.urls.dao.SqlListDao;
import app.cover.data.db.CursorRowMapper;
import app.cover.data.db.RowMapper;

/**
 * Local store of the files sent in chats, keyed by message id, with their sync status (1 to be
 * added on the server, 3 to be deleted there, 2 being synced, 0 synced) and whether the chat's
 * files were read. The attachment is kept as JSON.
 */
@NBSInstrumented
public class MessageFileStore extends SqlListDao {
    /**
     * Only the synced and to-delete states are named here; callers pass the other status values
     * themselves.
     */
    public static final int STATUS_SYNCED = 0;
    public static final int STATUS_TO_DELETE = 3;

    public static MessageFileStore instance;
    /**
     * The mapper reads the attachment only as its stored string, and never reads the isread column
     * that markRead writes.
     */
    public static final RowMapper<MessageFileInfo> rowMapper = new CursorRowMapper<MessageFileInfo>() {
        @Override
        public MessageFileInfo mapRow(Cursor cursor) throws SQLiteException {
            MessageFileInfo info = new MessageFileInfo();
            info.setMsgId(getString(cursor, "msgId"));
            info.setConversationId(getString(cursor, "conversationId"));
            info.setTuid(getString(cursor, "tuid"));
            info.setName(getString(cursor, "name"));
            info.setTitle(getString(cursor, "title"));
            info.setSend_time(getLong(cursor, "send_time"));
            info.setStatus(getInt(cursor, "status"));
            info.setAttachStr(getString(cursor, "attach"));
            return info;
        }
    };

    public MessageFileStore(Context context) {
        super(context);
    }

    public synchronized static MessageFileStore getInstance(Context context) {
        if (instance == null) {
            instance = new MessageFileStore(context.getApplicationContext());
        }
        return instance;
    }

    private ContentValues buildValues(MessageFileInfo info) {
        ContentValues values = new ContentValues();
        values.put("msgId", info.getMsgId());
        values.put("conversationId", info.getConversationId());
        values.put("tuid", info.getTuid());
        values.put("name", info.getName());
        values.put("title", info.getTitle());
        values.put("send_time", info.getSend_time());
        values.put("status", info.getStatus());
        // A stored attachment string is preferred; without one the attachment object is serialized
        // with Gson, and with neither a null is stored.
        String attach = info.getAttachStr();
        if (attach == null && info.getAttachment() != null) {
            attach = new Gson().toJson(info.getAttachment());
        }
        values.put("attach", attach);
        return values;
    }

    /** Every file not yet synced with the server, newest first. */
    public List<MessageFileInfo> loadAll() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // status != 0 selects the rows waiting to be added, being synced and waiting to be deleted
        // alike.
        Cursor cursor = NBSSQLiteInstrumentation.query(db, getTableName(), null, "status != ?",
                new String[]{String.valueOf(STATUS_SYNCED)}, null, null, "send_time desc");
        return query(cursor, rowMapper);
    }

    /** The chat's files whose name or title holds the keyword (all of them for an empty one), newest first. */
    public List<MessageFileInfo> queryFiles(String chatId, String keyword) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;
        // TextUtils.isEmpty is true for both null and "", and either one lists every file of the
        // chat.
        if (TextUtils.isEmpty(keyword)) {
            cursor = NBSSQLiteInstrumentation.query(db, getTableName(), null, "conversationId = ?", new String[]{chatId}, null, null, "send_time desc");
        } else {
            // Keyword "ppt" becomes "%ppt%", which matches a name such as "week ppt notes"; a % or
            // _ inside the keyword also acts as a LIKE wildcard.
            String like = "%" + keyword + "%";
            cursor = NBSSQLiteInstrumentation.query(db, getTableName(), null, "conversationId = ? and (name like ? or title like ?)",
                    new String[]{chatId, like, like}, null, null, "send_time desc");
        }
        return query(cursor, rowMapper);
    }

    public boolean containsMessage(String msgId) {
        // An empty id answers false without touching the database.
        if (TextUtils.isEmpty(msgId)) {
            return false;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = NBSSQLiteInstrumentation.query(db, getTableName(), null, "msgId = ?", new String[]{msgId}, null, null, null);
        return exist(cursor);
    }

    /** Adds the file, or replaces the stored one with the same message id. */
    public boolean save(MessageFileInfo info) {
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Succeeds when SQLite returns a row id rather than -1.
            return NBSSQLiteInstrumentation.replace(db, getTableName(), null, buildValues(info)) > 0;
        }
    }

    /** Saves the files in one transaction; nothing is kept when one fails. */
    public boolean insertFiles(List<MessageFileInfo> files) {
        if (files == null) {
            return false;
        }
        // An empty list leaves the result true and commits an empty transaction.
        boolean result = true;
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            for (MessageFileInfo info : files) {
                // With three files where the second one fails, result becomes false, the loop
                // stops, and endTransaction without setTransactionSuccessful rolls back the first
                // file as well.
                result = NBSSQLiteInstrumentation.replace(db, getTableName(), null, buildValues(info)) > 0;
                if (!result) {
                    break;
                }
            }
            if (result) {
                db.setTransactionSuccessful();
            }
            db.endTransaction();
        }
        return result;
    }

    /**
     * Each message id is updated on its own, with no transaction; an id that has no row changes
     * nothing.
     */
    public void updateStatus(List<MessageFileInfo> files, int status) {
        if (files == null) {
            return;
        }
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("status", status);
            for (MessageFileInfo info : files) {
                NBSSQLiteInstrumentation.update(db, getTableName(), values, "msgId = ?", new String[]{info.getMsgId()});
            }
        }
    }

    /**
     * After a sync: when it worked the files deleted on the server leave the store and the others
     * count as synced; when it failed each file takes back the status it had, to be sent again.
     */
    public void updateUploadResult(boolean success, List<MessageFileInfo> files) {
        if (files == null) {
            return;
        }
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            for (MessageFileInfo info : files) {
                String[] whereArgs = new String[]{info.getMsgId()};
                // After a success, a file with status 3 is deleted and any other status becomes 0.
                // After a failure, the status the caller's object still holds is written back, for
                // example the 1 it had before being marked as syncing.
                if (success && info.getStatus() == STATUS_TO_DELETE) {
                    NBSSQLiteInstrumentation.delete(db, getTableName(), "msgId = ?", whereArgs);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("status", success ? STATUS_SYNCED : info.getStatus());
                    NBSSQLiteInstrumentation.update(db, getTableName(), values, "msgId = ?", whereArgs);
                }
            }
        }
    }

    /** Marks every file of the chat read. */
    public void markRead(String chatId) {
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Only the isread column changes; the status column is left as it is.
            values.put("isread", 1);
            NBSSQLiteInstrumentation.update(db, getTableName(), values, "conversationId = ?", new String[]{chatId});
        }
    }

    /**
     * Each id is deleted by its own statement, with no transaction around them.
     */
    public void delete(String[] msgIds) {
        if (msgIds == null) {
            return;
        }
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            for (String msgId : msgIds) {
                NBSSQLiteInstrumentation.delete(db, getTableName(), "msgId = ?", new String[]{msgId});
            }
        }
    }

    /** Removes every stored file of the chat. */
    public void deleteFiles(String chatId) {
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            NBSSQLiteInstrumentation.delete(db, getTableName(), "conversationId = ?", new String[]{chatId});
        }
    }

    /** Removes every stored file of every chat. */
    public void clearCache() {
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // A null clause deletes every row of the table.
            NBSSQLiteInstrumentation.delete(db, getTableName(), null, null);
        }
    }

    private String getTableName() {
        return "MessageFileInfo";
    }
}
