/*
 * Caches the current account's notice folders in tb_notice_folder, one row per folder holding its
 * id and its Gson JSON. saveFolders swaps the account's whole set inside a transaction, getFolders
 * rebuilds them in insertion order, and updateFolder and delete change one row by id. Every call
 * reads the user id from AccountManager at that moment, so the account active then decides whose
 * rows are read or changed.
 */
package notify.history.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import app.attachment.json.GsonHolder;

/**
 * 当前账号的通知文件夹缓存：列表请求成功时保存，请求失败时读出。
 */
public class FolderDataManager {

    private static FolderDataManager instance;
    private final NoticeCacheDbHelper dbHelper;

    public static synchronized FolderDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new FolderDataManager(context);
        }
        return instance;
    }

    private FolderDataManager(Context context) {
        dbHelper = NoticeCacheDbHelper.getInstance(context);
    }

    /** Opens the cache database, creating its tables on first use. */
    public void init() {
        dbHelper.getWritableDatabase();
    }

    private static String userId() {
        return AccountManager.getInstance().getCurrentAccount().getPuid();
    }

    /** 缓存中的文件夹，按保存时的顺序。 */
    public List<Folders> getFolders() {
        List<Folders> folders = new ArrayList<>();
        // Ordering by the autoincrement _id returns the folders in the order saveFolders inserted
        // them.
        Cursor cursor = dbHelper.getReadableDatabase().query(NoticeCacheDbHelper.TABLE_FOLDER, new String[]{"json"},
                "user_id = ?", new String[]{userId()}, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                // Only the json column is read; the id column is there for the where clauses of
                // update and delete.
                folders.add(GsonHolder.getGson().fromJson(cursor.getString(0), Folders.class));
            }
        } finally {
            cursor.close();
        }
        return folders;
    }

    /** 以新列表替换当前账号缓存的文件夹。 */
    public void saveFolders(List<Folders> folders) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete and the inserts share one transaction, so if anything throws before
            // setTransactionSuccessful, endTransaction rolls back and the old set stays.
            db.delete(NoticeCacheDbHelper.TABLE_FOLDER, "user_id = ?", new String[]{userId()});
            // A null list just clears the account's folders.
            if (folders != null) {
                for (Folders folder : folders) {
                    ContentValues values = new ContentValues();
                    values.put("user_id", userId());
                    values.put("id", folder.getId());
                    values.put("json", GsonHolder.getGson().toJson(folder));
                    db.insert(NoticeCacheDbHelper.TABLE_FOLDER, null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** 更新缓存中同 id 的文件夹（顺序不变）。 */
    public int updateFolder(Folders folder) {
        ContentValues values = new ContentValues();
        values.put("json", GsonHolder.getGson().toJson(folder));
        // Only the json column changes, so _id and the folder's position stay; returns the number
        // of rows changed, 0 when the folder is not cached.
        return dbHelper.getWritableDatabase().update(NoticeCacheDbHelper.TABLE_FOLDER, values,
                "user_id = ? AND id = ?", new String[]{userId(), String.valueOf(folder.getId())});
    }

    /**
     * Returns how many of the current account's rows were removed, 0 when none matched.
     */
    public int delete(String folderId) {
        return dbHelper.getWritableDatabase().delete(NoticeCacheDbHelper.TABLE_FOLDER,
                "user_id = ? AND id = ?", new String[]{userId(), folderId});
    }
}
