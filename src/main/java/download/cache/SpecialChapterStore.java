/*
 * Keeps, per special, a download URL, chapter count and status in tb_special_for_chapter through a
 * shared instance. createItem stamps a row with the current account's puid, insert writes it, and
 * queryBySpecialId and delete work by specialId alone. A non-null SQLiteDatabase always passes the
 * instanceof check, so calls go through NBSSQLiteInstrumentation.
 */
package download.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.dao.BaseCacheDao;
import download.special.chapter.creator.SpecialForChapterTable;
import app.common.util.StringUtils3;
import app.storage.CacheHelper;
import app.storage.RowMapper;

import com.elnoren.mobile.downloadspecial.bean.SpecialForChapterItem;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

@NBSInstrumented
public class SpecialChapterStore extends BaseCacheDao {
    /**
     * One mapper with no fields is reused for every query.
     */
    public static final RowMapper<SpecialForChapterItem> ROW_MAPPER = new SpecialChapterRowMapper();
    public static SpecialChapterStore instance;

    public SpecialChapterStore(Context context) {
        super(context);
        // Doing the table setup in the constructor means it happens before any method of the
        // instance can run.
        CacheHelper.createTable(dbHelper.getWritableDb(), new SpecialForChapterTable(), "tb_special_for_chapter");
    }

    /**
     * The second null test inside the lock stops two threads from each building a store; the
     * application context is kept so the singleton does not hold an activity.
     */
    public static SpecialChapterStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SpecialChapterStore.class) {
                if (instance == null) {
                    instance = new SpecialChapterStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private ContentValues toContentValues(SpecialForChapterItem item) {
        ContentValues cv = new ContentValues();

        cv.put("user_id", item.getPuid());
        cv.put("specialId", item.getSpecialId());
        cv.put("downloadUrl", item.getDownloadUrl());
        cv.put("chapter_count", item.getChapterCount());
        cv.put("status", item.getStatus());

        return cv;
    }

    /**
     * Returns -1 when StringUtils3.isEmpty rejects the id, before any database access; otherwise
     * the count of deleted rows, where 0 means no row had that specialId.
     */
    public int delete(String specialId) {
        if (StringUtils3.isEmpty(specialId)) {
            return -1;
        }

        SQLiteDatabase db = dbHelper.getWritableDb();
        String selection = getSpecialIdSelection();
        String[] selectionArgs = new String[] {specialId};
        return !(db instanceof SQLiteDatabase) ? db.delete("tb_special_for_chapter", selection, selectionArgs)
                : NBSSQLiteInstrumentation.delete(db, "tb_special_for_chapter", selection, selectionArgs);
    }

    /**
     * Filters on specialId only, so rows stored under any user_id are returned.
     */
    public List<SpecialForChapterItem> queryBySpecialId(String specialId) {
        SQLiteDatabase db = dbHelper.getReadableDb();
        String sql = "SELECT * FROM tb_special_for_chapter WHERE " + getSpecialIdSelection();
        String[] selectionArgs = new String[] {specialId};
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArgs)
                : NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
        return query(cursor, ROW_MAPPER);
    }

    public long insert(SpecialForChapterItem item) {
        SQLiteDatabase db = dbHelper.getWritableDb();
        ContentValues cv = toContentValues(item);

        return !(db instanceof SQLiteDatabase) ? db.insert("tb_special_for_chapter", null, cv)
                : NBSSQLiteInstrumentation.insert(db, "tb_special_for_chapter", null, cv);
    }

    /**
     * chapter_count is not set here, so it keeps whatever value a new SpecialForChapterItem starts
     * with.
     */
    public static SpecialForChapterItem createItem(String specialId, String downloadUrl, int status) {
        SpecialForChapterItem item = new SpecialForChapterItem();
        item.setStatus(status);
        item.setDownloadUrl(downloadUrl);
        item.setSpecialId(specialId);
        item.setPuid(AccountManager.getInstance().getCurrentAccount().getPuid());

        return item;
    }

    private String getSpecialIdSelection() {
        return "specialId = ? ";
    }
}
