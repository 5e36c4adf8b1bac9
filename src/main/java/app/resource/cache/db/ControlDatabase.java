/*
 * Caches the catalogue control list in the resControl table through the shared CacheHelper, with
 * one instance made on the first getInstance call. saveControls replaces the whole table inside
 * one transaction.
 */
package app.resource.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.storage.CacheHelper;

import com.elnoren.mobile.resource.ResControl;

import java.util.List;

/**
 * Cache of the catalogue control list, in the resControl table. A saved list replaces the one
 * stored before it.
 */
public class ControlDatabase {

    private static ControlDatabase instance;

    private final CacheHelper dbHelper;

    private ControlDatabase(Context context) {
        dbHelper = CacheHelper.getInstance(context);
        // createTable runs once, when the only instance is built.
        CacheHelper.createTable(dbHelper.getWritableDb(), new ResControlTable(), ResControlTable.TABLE_NAME);
    }

    public static synchronized ControlDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ControlDatabase(context);
        }
        return instance;
    }

    public void saveControls(List<ResControl> controls) {
        SQLiteDatabase db = dbHelper.getWritableDb();
        db.beginTransaction();
        try {
            // If anything throws before setTransactionSuccessful, endTransaction rolls back, so
            // the delete is undone and the previous list stays. A null list simply empties the
            // table.
            db.delete(ResControlTable.TABLE_NAME, null, null);
            if (controls != null) {
                for (ResControl control : controls) {
                    ContentValues values = new ContentValues();
                    values.put(ResControlTable.COLUMN_CATA_ID, control.getCataid());
                    values.put(ResControlTable.COLUMN_CATA_NAME, control.getCataName());
                    values.put(ResControlTable.COLUMN_AVAILABLE, control.getAvailable());
                    values.put(ResControlTable.COLUMN_NEED_LOGIN, control.getNeedLogin());
                    values.put(ResControlTable.COLUMN_LOGIN_ID, control.getLoginId());
                    values.put(ResControlTable.COLUMN_LOGIN_URL, control.getLoginUrl());
                    values.put(ResControlTable.COLUMN_USABLE_URL, control.getUsable());
                    values.put(ResControlTable.COLUMN_ACCOUNT_KEY, control.getAccountKey());
                    values.put(ResControlTable.COLUMN_OTHER_CONFIG, control.getOtherConfig());
                    // A row that insert cannot write yields -1 rather than an exception, so it
                    // does not undo the transaction.
                    db.insert(ResControlTable.TABLE_NAME, null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
