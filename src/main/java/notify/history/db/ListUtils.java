/*
 * Shares the one NoticeCacheDbHelper with the other notice managers; init opens the database,
 * which runs onCreate when the file is new.
 */
package notify.history.db;

import android.content.Context;

/**
 * 通知回复所用的缓存库管理：init 打开（首次时建表），prepare 让读与写可同时进行。
 */
public class ListUtils {

    private static ListUtils instance;
    private final NoticeCacheDbHelper dbHelper;

    public static synchronized ListUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ListUtils(context);
        }
        return instance;
    }

    private ListUtils(Context context) {
        dbHelper = NoticeCacheDbHelper.getInstance(context);
    }

    public void init() {
        dbHelper.getWritableDatabase();
    }

    public void prepare() {
        // Write-ahead logging is switched on for the shared database, so it holds for every
        // manager using this helper.
        dbHelper.getWritableDatabase().enableWriteAheadLogging();
    }
}
