/*
 * Stores subscribed apps as JSON rows in tb_subscribed_app in the shared cache database, one row
 * per catalogue, app, user and unit. getInstance hands out one manager per catalogue id. Each
 * query filters by that id plus the uid and fid it is given, or, for add and getAppInfo, those of
 * the current account. Order is kept in sort_order, which saveOrder sets and getAppList reads
 * together with insert_time.
 */
package app.mobile.client.search.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoren.mobile.app.AppInfo;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.storage.CacheHelper;
import ui.popup.GsonHelper;

/**
 * The apps of one catalogue (cataId) that the user subscribed to, kept per user (uid) and unit
 * (fid) in the cache database; one manager per catalogue.
 */
public class AppInfoManager {

    public static final String TABLE = "tb_subscribed_app";
    /**
     * Selection args must follow this order: cataid, aid, uid, fid.
     */
    public static final String KEY_WHERE = "cataid = ? AND aid = ? AND uid = ? AND fid = ?";

    /**
     * Keyed by catalogue id, with null stored as the empty string, so null and "" share one
     * manager.
     */
    private static final Map<String, AppInfoManager> instances = new HashMap<>();

    private final CacheHelper dbHelper;
    private final String cataId;

    private AppInfoManager(Context context, String cataId) {
        this.dbHelper = CacheHelper.getInstance(context.getApplicationContext());
        this.cataId = cataId == null ? "" : cataId;
        // Runs for each new catalogue manager; IF NOT EXISTS leaves an existing table and its rows
        // as they are.
        dbHelper.getWritableDb().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (_id integer primary key autoincrement, cataid text, aid text, uid text, fid text,"
                + " app_json text, insert_time integer DEFAULT 0, sort_order integer DEFAULT 0)");
    }

    public static synchronized AppInfoManager getInstance(Context context, String cataId) {
        // Synchronized so that concurrent first calls for one catalogue build a single manager.
        String key = cataId == null ? "" : cataId;
        AppInfoManager manager = instances.get(key);
        if (manager == null) {
            manager = new AppInfoManager(context, key);
            instances.put(key, manager);
        }
        return manager;
    }

    /** Whether the user (uid, fid) subscribed to the app aid of this catalogue. */
    public boolean contains(String aid, String uid, String fid) {
        // String.valueOf turns a null aid, uid or fid into the text "null", so it matches rows
        // stored with that text instead of failing as a null selection arg.
        Cursor cursor = dbHelper.getReadableDb().query(TABLE, new String[]{"_id"}, KEY_WHERE,
                new String[]{cataId, String.valueOf(aid), String.valueOf(uid), String.valueOf(fid)}, null, null, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /** Whether the user (uid, fid) subscribed to an app of this catalogue whose url is appUrl. */
    public boolean existsByAppUrl(String appUrl, String uid, String fid) {
        Cursor cursor = dbHelper.getReadableDb().query(TABLE, new String[]{"app_json"}, "cataid = ? AND uid = ? AND fid = ?",
                new String[]{cataId, String.valueOf(uid), String.valueOf(fid)}, null, null, null);
        try {
            // Scans every app row of the user and parses its JSON, since the url is stored only
            // inside app_json; a null appUrl never matches.
            while (cursor.moveToNext()) {
                AppInfo info = GsonHelper.getGson().fromJson(cursor.getString(0), AppInfo.class);
                if (info != null && appUrl != null && appUrl.equals(info.getUrl())) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    /** Takes the user's subscription of the app back; the number of entries removed. */
    public int remove(String aid, String uid, String fid) {
        // Returns 0 when no row matched.
        return dbHelper.getWritableDb().delete(TABLE, KEY_WHERE,
                new String[]{cataId, String.valueOf(aid), String.valueOf(uid), String.valueOf(fid)});
    }

    /** Keeps the app as subscribed by the current account (in place of an earlier entry). */
    public boolean add(AppInfo appInfo) {
        if (appInfo == null) {
            return false;
        }
        // The uid and fid come from the current account, not from parameters as in contains and
        // remove.
        Account account = AccountManager.getInstance().getCurrentAccount();
        String uid = String.valueOf(account.getUid());
        String fid = String.valueOf(account.getFid());
        ContentValues values = new ContentValues();
        values.put("cataid", cataId);
        values.put("aid", String.valueOf(appInfo.getAid()));
        values.put("uid", uid);
        values.put("fid", fid);
        values.put("app_json", GsonHelper.getGson().toJson(appInfo));
        // sort_order is not set, so the new row gets the default 0. If saved orders are 0, 1 and
        // 2, a re-added app sorts after the other row at 0 (its insert_time is newer) and before
        // orders 1 and 2.
        values.put("insert_time", System.currentTimeMillis());
        SQLiteDatabase db = dbHelper.getWritableDb();
        // Delete and insert run in one transaction, so a re-added app replaces its earlier rows
        // and the key ends up with the single new row.
        db.beginTransaction();
        try {
            db.delete(TABLE, KEY_WHERE, new String[]{cataId, String.valueOf(appInfo.getAid()), uid, fid});
            // insert returns -1 on failure, which becomes false.
            boolean added = db.insert(TABLE, null, values) != -1;
            db.setTransactionSuccessful();
            return added;
        } finally {
            db.endTransaction();
        }
    }

    /** The app aid as subscribed by the current account in this catalogue, null when it is not. */
    public AppInfo getAppInfo(String aid) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        // Takes the first matching row; when none matches the result is null.
        Cursor cursor = dbHelper.getReadableDb().query(TABLE, new String[]{"app_json"}, KEY_WHERE,
                new String[]{cataId, String.valueOf(aid), String.valueOf(account.getUid()), String.valueOf(account.getFid())},
                null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return GsonHelper.getGson().fromJson(cursor.getString(0), AppInfo.class);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Keeps the order of the user's (uid, fid) apps of this catalogue: each entry gets the place of
     * its appId in appIds; entries not in the list keep theirs.
     */
    public void saveOrder(List<String> appIds, String fid, String uid) {
        // Takes fid before uid, the reverse of the parameter order in the other methods.
        if (appIds == null) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDb();
        Cursor cursor = db.query(TABLE, new String[]{"_id", "app_json"}, "cataid = ? AND uid = ? AND fid = ?",
                new String[]{cataId, String.valueOf(uid), String.valueOf(fid)}, null, null, null);
        // The updates run in one transaction and are committed together; the cursor was opened
        // before it and is closed in finally.
        db.beginTransaction();
        try {
            while (cursor.moveToNext()) {
                AppInfo info = GsonHelper.getGson().fromJson(cursor.getString(1), AppInfo.class);
                // Matches on getAppId from the stored JSON, not on the aid column used by
                // KEY_WHERE; with appIds [a, b], the row whose app id is b gets sort_order 1.
                int index = info == null ? -1 : appIds.indexOf(info.getAppId());
                if (index >= 0) {
                    ContentValues values = new ContentValues();
                    values.put("sort_order", index);
                    db.update(TABLE, values, "_id = ?", new String[]{String.valueOf(cursor.getLong(0))});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            cursor.close();
            db.endTransaction();
        }
    }

    /** The apps of this catalogue that the user (uid, fid) subscribed to, in their saved order. */
    public List<AppInfo> getAppList(String uid, String fid) {
        List<AppInfo> list = new java.util.ArrayList<AppInfo>();
        Cursor cursor = dbHelper.getReadableDb().query(TABLE, new String[]{"app_json"}, "cataid = ? AND uid = ? AND fid = ?",
                new String[]{cataId, String.valueOf(uid), String.valueOf(fid)}, null, null, "sort_order, insert_time");
        try {
            while (cursor.moveToNext()) {
                AppInfo info = GsonHelper.getGson().fromJson(cursor.getString(0), AppInfo.class);
                if (info != null) {
                    list.add(info);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
