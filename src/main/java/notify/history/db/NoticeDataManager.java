/*
 * Every list read goes through query, which builds the where clause in layers: the current
 * account's user id, then the caller's filter and its arguments, then, when a cursor id is given,
 * a subquery keeping only rows saved after that notice. A page holds at most PAGE_SIZE rows in _id
 * order, each rebuilt from its json. saveNotices writes a page in one transaction, and
 * updateNotice and delete change single rows by notice id.
 */
package notify.history.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import app.attachment.json.GsonHolder;

/**
 * 当前账号的通知列表缓存：请求成功时保存，请求失败时分页读出。
 * 分页游标 lastValue 为上一页最后一条通知的 id，下一页取保存顺序在它之后的行。
 */
public class NoticeDataManager {

    /**
     * Maximum rows per page, passed to SQLite as the query limit.
     */
    public static final int PAGE_SIZE = 20;

    private static NoticeDataManager instance;
    private final NoticeCacheDbHelper dbHelper;

    public static synchronized NoticeDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new NoticeDataManager(context);
        }
        return instance;
    }

    private NoticeDataManager(Context context) {
        dbHelper = NoticeCacheDbHelper.getInstance(context);
    }

    /** Opens the cache database, creating its tables on first use. */
    public void init() {
        dbHelper.getWritableDatabase();
    }

    /** Lets list pages be read while a request's results are being saved. */
    public void prepare() {
        dbHelper.getWritableDatabase().enableWriteAheadLogging();
    }

    private static String userId() {
        return AccountManager.getInstance().getCurrentAccount().getPuid();
    }

    /** 全部通知。 */
    public List<NoticeInfo> queryNotices(String lastValue) {
        // An empty or null lastValue gives the first page.
        return query(null, new ArrayList<String>(), lastValue);
    }

    /** 某文件夹内的通知。 */
    public List<NoticeInfo> queryNotices(String lastValue, int folderId) {
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(folderId));
        return query("folder_id = ?", args, lastValue);
    }

    /** 我发出的通知。 */
    public List<NoticeInfo> queryMyNotices(String lastValue) {
        List<String> args = new ArrayList<>();
        args.add(userId());
        return query("creater_puid = ?", args, lastValue);
    }

    /** 按来源类型（0 通知 / 1000 信件 / 4000 审批）。 */
    public List<NoticeInfo> queryNoticesByFlag(String lastValue, int sourceType) {
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(sourceType));
        return query("source_type = ?", args, lastValue);
    }

    /** 按已读状态（0 未读）。 */
    public List<NoticeInfo> queryNoticesByType(String lastValue, int isRead) {
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(isRead));
        return query("isread = ?", args, lastValue);
    }

    /** 标题或内容含关键词的通知；mine 为 "1" 时只查我发出的。 */
    public List<NoticeInfo> searchNotices(String keyword, String mine, String lastValue) {
        List<String> args = new ArrayList<>();
        args.add("%" + keyword + "%");
        args.add("%" + keyword + "%");
        String selection = "(title LIKE ? OR content LIKE ?)";
        // Any other value of mine, null included, searches every cached notice of the account.
        if ("1".equals(mine)) {
            selection += " AND creater_puid = ?";
            args.add(userId());
        }
        return query(selection, args, lastValue);
    }

    private List<NoticeInfo> query(String selection, List<String> args, String lastValue) {
        StringBuilder where = new StringBuilder("user_id = ?");
        List<String> whereArgs = new ArrayList<>();
        whereArgs.add(userId());
        // With a null selection the args are ignored, which is why queryNotices can pass an empty
        // list.
        if (selection != null) {
            where.append(" AND ").append(selection);
            whereArgs.addAll(args);
        }
        // The cursor compares _id, not notice id: if the last notice shown was saved with _id 35,
        // the next page starts at the first matching row above 35. If no cached row has the
        // lastValue id, the subquery yields NULL and the page comes back empty.
        if (!TextUtils.isEmpty(lastValue)) {
            where.append(" AND _id > (SELECT _id FROM " + NoticeCacheDbHelper.TABLE_NOTICE
                    + " WHERE user_id = ? AND id = ?)");
            whereArgs.add(userId());
            // Arguments are added in the order their placeholders appear in the built clause,
            // which is the order SQLite binds them.
            whereArgs.add(lastValue);
        }
        List<NoticeInfo> notices = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(NoticeCacheDbHelper.TABLE_NOTICE, new String[]{"json"},
                where.toString(), whereArgs.toArray(new String[0]), null, null, "_id ASC", String.valueOf(PAGE_SIZE));
        try {
            while (cursor.moveToNext()) {
                notices.add(GsonHolder.getGson().fromJson(cursor.getString(0), NoticeInfo.class));
            }
        } finally {
            cursor.close();
        }
        return notices;
    }

    /** 保存一页通知；已缓存的同 id 通知换成新的并排到最后。 */
    public void saveNotices(List<NoticeInfo> notices) {
        // A null list writes nothing; an empty list opens and commits an empty transaction.
        if (notices == null) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (NoticeInfo notice : notices) {
                db.delete(NoticeCacheDbHelper.TABLE_NOTICE, "user_id = ? AND id = ?",
                        new String[]{userId(), String.valueOf(notice.getId())});
                // Deleting first gives a re-saved notice a new, larger _id, which is what puts it
                // after earlier rows in the paging order.
                db.insert(NoticeCacheDbHelper.TABLE_NOTICE, null, toValues(notice));
            }
            // Without this call endTransaction rolls back the whole page, for instance when
            // converting a notice throws partway.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** 更新缓存中同 id 的通知（顺序不变）。 */
    public int updateNotice(NoticeInfo notice) {
        // update leaves _id alone; returns the rows updated, 0 when the notice was never cached.
        return dbHelper.getWritableDatabase().update(NoticeCacheDbHelper.TABLE_NOTICE, toValues(notice),
                "user_id = ? AND id = ?", new String[]{userId(), String.valueOf(notice.getId())});
    }

    public int delete(String noticeId) {
        return dbHelper.getWritableDatabase().delete(NoticeCacheDbHelper.TABLE_NOTICE,
                "user_id = ? AND id = ?", new String[]{userId(), noticeId});
    }

    /**
     * Fills every filter column plus the full json; user_id comes from the current account, not
     * from the notice.
     */
    private static ContentValues toValues(NoticeInfo notice) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId());
        values.put("id", notice.getId());
        values.put("folder_id", notice.getFolderId());
        values.put("source_type", notice.getSourceType());
        values.put("isread", notice.getIsread());
        // Stored as text through String.valueOf, so queryMyNotices can compare it with the current
        // puid string.
        values.put("creater_puid", String.valueOf(notice.getCreaterPuid()));
        values.put("title", notice.getTitle());
        values.put("content", notice.getContent());
        values.put("json", GsonHolder.getGson().toJson(notice));
        return values;
    }
}
