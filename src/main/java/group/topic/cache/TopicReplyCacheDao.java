/*
 * Cache of draft topic replies in the topic_reply_cache table, reached through dbHelper from
 * BaseCacheDao. Rows are written from a TopicReplyCache by toValues and read back through the
 * shared TopicReplyCacheMapper. Lookups and writes are keyed either by uid plus groupId or by
 * topicId. save, delete and deleteByTopic are synchronized, so their check-then-write sequences
 * don't interleave on the same DAO instance.
 */
package group.topic.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoren.mobile.group.TopicReplyCache;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import app.storage.CacheHelper;
import app.storage.RowMapper;
import app.dao.BaseCacheDao;

@NBSInstrumented
public class TopicReplyCacheDao extends BaseCacheDao {
    /**
     * One stateless mapper shared by every DAO instance for turning cursor rows into
     * TopicReplyCache objects.
     */
    public static final RowMapper<TopicReplyCache> mapper = new TopicReplyCacheMapper();

    public TopicReplyCacheDao(Context context) {
        super(context);
        // The table is set up during construction, before any query or write can run against it.
        CacheHelper.createTable(dbHelper.getWritableDatabase(), new TopicReplyCacheTable(),
                "topic_reply_cache");
    }

    /**
     * SQLite insert returns the new row id or -1 on failure, so only a positive id counts as
     * success.
     */
    private boolean insert(TopicReplyCache note) {
        long ret = -1L;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = toValues(note);
        ret = !(db instanceof SQLiteDatabase) ? db.insert("topic_reply_cache", null, values)
                : NBSSQLiteInstrumentation.insert(db, "topic_reply_cache", null, values);
        return (ret > 0L);
    }

    /**
     * Rewrites every row with the note's uid and groupId, and reports true when at least one row
     * changed.
     */
    private boolean update(TopicReplyCache note) {
        int ret = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = toValues(note);
        String whereClause = uidGroupWhere();
        String[] whereArgs = new String[]{note.getUid(), note.getGroupId()};

        ret = !(db instanceof SQLiteDatabase) ? db.update("topic_reply_cache", values, whereClause,
                whereArgs)
                : NBSSQLiteInstrumentation.update(db, "topic_reply_cache", values, whereClause, whereArgs);
        return (ret > 0);
    }


    /**
     * Rewrites all rows sharing the note's topic id, which is how save overwrites an existing
     * draft for that topic.
     */
    private boolean updateByTopic(TopicReplyCache note) {
        int ret = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = toValues(note);
        String whereClause = topicWhere();
        String[] whereArgs = new String[]{String.valueOf(note.getTopicId())};

        ret = !(db instanceof SQLiteDatabase) ? db.update("topic_reply_cache", values, whereClause,
                whereArgs)
                : NBSSQLiteInstrumentation.update(db, "topic_reply_cache", values, whereClause, whereArgs);
        return (ret > 0);
    }

    /**
     * Any exception is printed and turned into a null result. The cursor is closed in finally
     * whether mapping succeeded or not.
     */
    public TopicReplyCache getByUserAndGroup(String uid, String groupId) {
        Cursor c = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String selection = uidGroupWhere();
            String[] selectionArgs = new String[]{uid, groupId};
            c = !(db instanceof SQLiteDatabase) ? db.query("topic_reply_cache", null, selection,
                    selectionArgs, null, null, null)
                    : NBSSQLiteInstrumentation.query(db, "topic_reply_cache", null, selection,
                    selectionArgs, null, null, null);

            return get(c, mapper);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * Opens a writable database even though it only reads; the cursor is handed to the inherited
     * exist(Cursor) helper.
     */
    public boolean hasTopic(String topicId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String selection = topicWhere();
        String[] selectionArgs = new String[]{topicId};
        Cursor c = !(db instanceof SQLiteDatabase) ? db.query("topic_reply_cache", null, selection,
                selectionArgs, null, null, null)
                : NBSSQLiteInstrumentation.query(db, "topic_reply_cache", null, selection,
                selectionArgs, null, null, null);

        return exist(c);
    }

    public synchronized boolean delete(String uid, String groupId) {
        // Returns false without issuing a DELETE when no row matches this uid and groupId.
        if (!exist(uid, groupId))
            return false;

        int ret = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = uidGroupWhere();
        String[] whereArgs = new String[]{uid, groupId};

        ret = !(db instanceof SQLiteDatabase) ? db.delete("topic_reply_cache", whereClause,
                whereArgs)
                : NBSSQLiteInstrumentation.delete(db, "topic_reply_cache", whereClause, whereArgs);
        return (ret > 0);
    }

    public boolean exist(String uid, String groupId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String selection = uidGroupWhere();
        String[] selectionArgs = new String[]{uid, groupId};
        Cursor c = !(db instanceof SQLiteDatabase) ? db.query("topic_reply_cache", null, selection,
                selectionArgs, null, null, null)
                : NBSSQLiteInstrumentation.query(db, "topic_reply_cache", null, selection,
                selectionArgs, null, null, null);

        return exist(c);
    }

    private ContentValues toValues(TopicReplyCache note) {
        ContentValues v = new ContentValues();
        v.put("uid", note.getUid());
        v.put("groupId", note.getGroupId());
        v.put("topicId", note.getTopicId());
        v.put("parentId", note.getParentId());
        v.put("parentName", note.getParentName());
        v.put("replyContent", note.getContent());
        v.put("atTo", note.getAtTo());
        v.put("images", note.getImages());
        // Stamped with the current time on every insert or update; the note's own value is never
        // used.
        v.put("updateTime", System.currentTimeMillis());
        return v;
    }

    public TopicReplyCache getByTopicId(String topicId) {
        Cursor c = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String selection = topicWhere();
            String[] selectionArgs = new String[]{topicId};
            c = !(db instanceof SQLiteDatabase) ? db.query("topic_reply_cache", null, selection,
                    selectionArgs, null, null, null)
                    : NBSSQLiteInstrumentation.query(db, "topic_reply_cache", null, selection,
                    selectionArgs, null, null, null);

            // Same shape as getByUserAndGroup, but the rows are selected by topic id.
            return get(c, mapper);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * Upsert by topic: if any row already has this topic id it is overwritten, otherwise a new row
     * is added. Example: saving a reply for topic 42 twice inserts once and then updates.
     */
    public synchronized boolean save(TopicReplyCache note) {
        // The integer topic id is converted to a string because selection arguments are strings.
        boolean result = this.hasTopic(String.valueOf(note.getTopicId()));
        return (result) ? updateByTopic(note) : insert(note);
    }

    public synchronized boolean deleteByTopic(String topicId) {
        boolean has = this.hasTopic(topicId);
        // When no row has this topic, it returns false without running a DELETE.
        if (!has)
            return false;

        int ret = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = topicWhere();
        String[] whereArgs = new String[]{topicId};

        ret = !(db instanceof SQLiteDatabase) ? db.delete("topic_reply_cache", whereClause,
                whereArgs)
                : NBSSQLiteInstrumentation.delete(db, "topic_reply_cache", whereClause, whereArgs);
        return (ret > 0);
    }

    /**
     * Shared by update, delete, exist and getByUserAndGroup, so all four match rows the same way.
     */
    private String uidGroupWhere() {
        StringBuilder sb = new StringBuilder();
        sb.append("uid = ? AND groupId = ? ");
        return sb.toString();
    }

    /**
     * Shared by updateByTopic, hasTopic, getByTopicId and deleteByTopic.
     */
    private String topicWhere() {
        StringBuilder sb = new StringBuilder();
        sb.append("topicId=?");
        return sb.toString();
    }

}
