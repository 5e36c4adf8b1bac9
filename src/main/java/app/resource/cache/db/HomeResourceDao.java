/*
 * Caches home-page resources per user in tb_home_resource, converting HomeResource objects to and
 * from rows. Rows are addressed either by user alone or by the triple of user, catalog id and
 * resource key, and the two where-clause builders supply those filters with positional arguments.
 * Each database call is routed through NBSSQLiteInstrumentation whenever the handle is a
 * SQLiteDatabase instance. The constructor creates the table before any other method runs, and
 * replaceAll swaps a user's whole list inside a single transaction.
 */
package app.resource.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.dao.BaseCacheDao;
import app.storage.CacheHelper;
import app.storage.RowMapper;

import com.elnoren.mobile.resource.home.HomeResource;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

@NBSInstrumented
public class HomeResourceDao extends BaseCacheDao {
    /**
     * A single shared mapper instance; HomeResourceMapper keeps no per-row state, so all queries
     * can reuse it.
     */
    public static final RowMapper<HomeResource> MAPPER = new HomeResourceMapper();

    public HomeResourceDao(Context context) {
        super(context);
        // Creating the table in the constructor means every later query can assume that
        // tb_home_resource exists.
        CacheHelper.createTable(dbHelper.getWritableDb(), new HomeResourceTable(), HomeResourceTable.TABLE_NAME);
    }

    /**
     * Writes all eight columns, so an update built from these values overwrites every field of the
     * matched row, including user_id, cataid and resource_key.
     */
    private ContentValues toContentValues(HomeResource data) {
        ContentValues values = new ContentValues();

        values.put(HomeResourceTable.COLUMN_USER_ID, data.getUserId());
        values.put(HomeResourceTable.COLUMN_CATA_ID, data.getCataid());
        values.put(HomeResourceTable.COLUMN_RESOURCE_KEY, data.getKey());
        values.put(HomeResourceTable.COLUMN_RESOURCE_JSON, data.getResourceJson());
        values.put(HomeResourceTable.COLUMN_UPDATE_TIME, data.getUpdateTime());
        values.put(HomeResourceTable.COLUMN_TOP_SIGN, data.getTopSign());
        values.put(HomeResourceTable.COLUMN_ORDER_NUMBER, data.getOrderNumber());
        values.put(HomeResourceTable.COLUMN_RECORD_COUNT, data.getRecordCount());

        return values;
    }

    /**
     * Returns the row id that SQLite reports; no uniqueness check is made here, so calling it
     * twice for the same key stores two rows unless exists is checked first.
     */
    public long insert(HomeResource homeResource) {
        SQLiteDatabase db = dbHelper.getWritableDb();

        ContentValues values = toContentValues(homeResource);
        // A non-null handle always passes this instanceof test, so the insert goes through the
        // instrumentation wrapper.
        return !(db instanceof SQLiteDatabase)
                ? db.insert(HomeResourceTable.TABLE_NAME, null, values)
                : NBSSQLiteInstrumentation.insert(db, HomeResourceTable.TABLE_NAME, null, values);
    }

    public List<HomeResource> getByUserId(String userId) {
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDb();
        // Newest first: rows are sorted by update_time descending, so one updated at 200 comes
        // before one updated at 100.
        String sql = "SELECT * FROM " + HomeResourceTable.TABLE_NAME + " WHERE " + getUserWhereClause() + " ORDER BY " + HomeResourceTable.COLUMN_UPDATE_TIME + " DESC";
        String[] selectionArgs = new String[]{userId};
        Cursor cursor = !(sqLiteDatabase instanceof SQLiteDatabase)
                ? sqLiteDatabase.rawQuery(sql, selectionArgs)
                : NBSSQLiteInstrumentation.rawQuery(sqLiteDatabase, sql, selectionArgs);
        // query consumes the cursor and maps each row with MAPPER into the returned list.
        return query(cursor, MAPPER);
    }

    /**
     * Returns the number of rows removed, which is 0 when the user has no cached rows.
     */
    public int deleteByUserId(String userId) {
        SQLiteDatabase db = dbHelper.getWritableDb();

        String whereClause = getUserWhereClause();
        String[] whereArgs = new String[]{userId};
        return !(db instanceof SQLiteDatabase)
                ? db.delete(HomeResourceTable.TABLE_NAME, whereClause, whereArgs)
                : NBSSQLiteInstrumentation.delete(db, HomeResourceTable.TABLE_NAME, whereClause, whereArgs);
    }

    /**
     * An alias of exists with the same arguments and result.
     */
    public boolean isExist(String userId, String cataid, String key) {
        return exists(userId, cataid, key);
    }

    /**
     * True when at least one row matches all three of user, catalog id and key.
     */
    public boolean exists(String userId, String cataid, String key) {
        SQLiteDatabase db = dbHelper.getReadableDb();
        String whereClause = getKeyWhereClause();
        String[] whereArgs = new String[]{userId, cataid, key};

        Cursor cursor = !(db instanceof SQLiteDatabase)
                ? db.query(HomeResourceTable.TABLE_NAME, null, whereClause, whereArgs, null, null, null)
                : NBSSQLiteInstrumentation.query(db, HomeResourceTable.TABLE_NAME, null, whereClause, whereArgs, null, null, null);
        // moveToNext on a fresh cursor lands on the first row, so it is false only for an empty
        // result; the cursor is closed before returning.
        boolean result = cursor.moveToNext();
        cursor.close();

        return result;
    }

    /**
     * Removes every row matching the user, catalog id and key triple and returns how many were
     * deleted.
     */
    public int deleteByKey(String userId, String cataid, String key) {
        SQLiteDatabase db = dbHelper.getWritableDb();

        String whereClause = getKeyWhereClause();
        String[] whereArgs = new String[]{userId, cataid, key};

        return !(db instanceof SQLiteDatabase)
                ? db.delete(HomeResourceTable.TABLE_NAME, whereClause, whereArgs)
                : NBSSQLiteInstrumentation.delete(db, HomeResourceTable.TABLE_NAME, whereClause, whereArgs);
    }


    /**
     * Deleting the user's rows and inserting the new list happen in one transaction, so readers
     * never see a half-replaced list. An empty list clears the user's rows. If an insert throws,
     * the transaction is ended without being committed.
     */
    public void replaceAll(String userId, List<HomeResource> datas) {
        SQLiteDatabase db = dbHelper.getWritableDb();

        db.beginTransaction();
        try {
            String whereClause = getUserWhereClause();
            String[] whereArgs = new String[]{userId};

            if (!(db instanceof SQLiteDatabase)) {
                db.delete(HomeResourceTable.TABLE_NAME, whereClause, whereArgs);
            } else {
                NBSSQLiteInstrumentation.delete(db, HomeResourceTable.TABLE_NAME, whereClause, whereArgs);
            }

            for (HomeResource homeResource : datas) {
                ContentValues values = toContentValues(homeResource);
                if (!(db instanceof SQLiteDatabase)) {
                    db.insert(HomeResourceTable.TABLE_NAME, null, values);
                } else {
                    NBSSQLiteInstrumentation.insert(db, HomeResourceTable.TABLE_NAME, null, values);
                }
            }

            // Marks the transaction for commit only after every insert has succeeded.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The where arguments come from the object itself, so it updates the stored row whose user,
     * catalog id and key match it; it returns 0 when there is no such row and leaves nothing
     * inserted.
     */
    public int update(HomeResource homeResource) {
        SQLiteDatabase db = dbHelper.getWritableDb();

        ContentValues values = toContentValues(homeResource);
        String whereClause = getKeyWhereClause();
        String[] whereArgs = new String[]{homeResource.getUserId(), homeResource.getCataid(), homeResource.getKey()};
        return !(db instanceof SQLiteDatabase)
                ? db.update(HomeResourceTable.TABLE_NAME, values, whereClause, whereArgs)
                : NBSSQLiteInstrumentation.update(db, HomeResourceTable.TABLE_NAME, values, whereClause, whereArgs);
    }

    /**
     * Returns the first matching row, or null when none matches; if duplicates exist, which one is
     * first depends on SQLite's scan order.
     */
    public HomeResource getByKey(String userId, String cataid, String key) {
        SQLiteDatabase db = dbHelper.getReadableDb();
        String whereClause = getKeyWhereClause();
        String[] whereArgs = new String[]{userId, cataid, key};
        Cursor cursor = !(db instanceof SQLiteDatabase)
                ? db.query(HomeResourceTable.TABLE_NAME, null, whereClause, whereArgs, null, null, null)
                : NBSSQLiteInstrumentation.query(db, HomeResourceTable.TABLE_NAME, null, whereClause, whereArgs, null, null, null);
        HomeResource result = null;
        if (cursor.moveToNext()) {
            result = MAPPER.mapRow(cursor);
        }
        cursor.close();
        return result;
    }

    /**
     * Contains one placeholder, so callers must pass exactly one argument, the user id.
     */
    public String getUserWhereClause() {
        return HomeResourceTable.COLUMN_USER_ID + " = ? ";
    }

    /**
     * Contains three placeholders in the order user id, catalog id, key, and the whereArgs arrays
     * above follow that same order.
     */
    public String getKeyWhereClause() {
        return HomeResourceTable.COLUMN_USER_ID + " = ? AND " +
                HomeResourceTable.COLUMN_CATA_ID + " = ? AND " +
                HomeResourceTable.COLUMN_RESOURCE_KEY + " = ? ";
    }
}
