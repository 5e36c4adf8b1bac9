/*
 * Reads and deletes the current account's local notices in tb_notice_local. Every read goes
 * through query, which prefixes user_id = ? AND to the given selection, so each args array must
 * start with the user id and then give one value per placeholder in the selection. Rows come back
 * in _id order, each rebuilt from its json column.
 */
package notify.history.db;

import android.content.Context;
import android.database.Cursor;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import app.attachment.json.GsonHolder;

/**
 * 当前账号保存在本机的通知：type 0 为草稿，type 1 为待发送。
 */
public class NoticeDao {

    /**
     * Page size of the draft queries only; queryNotices and searchNotices return every matching
     * row.
     */
    public static final int PAGE_SIZE = 20;

    private static NoticeDao instance;
    private final NoticeCacheDbHelper dbHelper;

    public static synchronized NoticeDao getInstance(Context context) {
        if (instance == null) {
            instance = new NoticeDao(context);
        }
        return instance;
    }

    private NoticeDao(Context context) {
        dbHelper = NoticeCacheDbHelper.getInstance(context);
    }

    private static String userId() {
        return AccountManager.getInstance().getCurrentAccount().getPuid();
    }

    /** 某类型的全部本地通知，按保存顺序。 */
    public List<NoticeInfo> queryNotices(int type) {
        return query("type = ?", new String[]{userId(), String.valueOf(type)}, null);
    }

    /** 标题或内容含关键词的某类型本地通知。 */
    public List<NoticeInfo> searchNotices(String keyword, int type) {
        // The keyword is wrapped in % on both sides for a substring match: plan matches a title
        // such as Weekly planning, and SQLite's LIKE ignores case for ASCII letters.
        return query("type = ? AND (title LIKE ? OR content LIKE ?)",
                new String[]{userId(), String.valueOf(type), "%" + keyword + "%", "%" + keyword + "%"}, null);
    }

    /** 从 offset 起的一页草稿。 */
    public List<NoticeInfo> queryDrafts(int offset) {
        // The limit string is offset,count: offset 40 gives 40,20, rows 41 to 60 in _id order.
        return query("type = 0", new String[]{userId()}, offset + "," + PAGE_SIZE);
    }

    /** 从 offset 起一页标题或内容含关键词的草稿。 */
    public List<NoticeInfo> searchDrafts(String keyword, int offset) {
        return query("type = 0 AND (title LIKE ? OR content LIKE ?)",
                new String[]{userId(), "%" + keyword + "%", "%" + keyword + "%"}, offset + "," + PAGE_SIZE);
    }

    private List<NoticeInfo> query(String selection, String[] args, String limit) {
        List<NoticeInfo> notices = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(NoticeCacheDbHelper.TABLE_LOCAL_NOTICE,
                new String[]{"json"}, "user_id = ? AND " + selection, args, null, null, "_id ASC", limit);
        try {
            while (cursor.moveToNext()) {
                notices.add(GsonHolder.getGson().fromJson(cursor.getString(0), NoticeInfo.class));
            }
        } finally {
            cursor.close();
        }
        return notices;
    }

    /** 按通知 id 删除。 */
    public int deleteById(String id) {
        // Matches the server id column, whereas delete matches the local uu_id; both return the
        // number of rows removed.
        return dbHelper.getWritableDatabase().delete(NoticeCacheDbHelper.TABLE_LOCAL_NOTICE,
                "user_id = ? AND id = ?", new String[]{userId(), id});
    }

    /** 按本地 uuid 删除。 */
    public int delete(String uuid) {
        return dbHelper.getWritableDatabase().delete(NoticeCacheDbHelper.TABLE_LOCAL_NOTICE,
                "user_id = ? AND uu_id = ?", new String[]{userId(), uuid});
    }

    /** 删除某类型的全部本地通知。 */
    public int removeAll(int type) {
        return dbHelper.getWritableDatabase().delete(NoticeCacheDbHelper.TABLE_LOCAL_NOTICE,
                "user_id = ? AND type = ?", new String[]{userId(), String.valueOf(type)});
    }

    /** 删除某来源类型的某类型本地通知。 */
    public int removeBySource(String sourceType, int type) {
        // sourceType is bound as text; the column's INTEGER affinity converts a numeric string
        // such as 1000 before comparing.
        return dbHelper.getWritableDatabase().delete(NoticeCacheDbHelper.TABLE_LOCAL_NOTICE,
                "user_id = ? AND source_type = ? AND type = ?", new String[]{userId(), sourceType, String.valueOf(type)});
    }
}
