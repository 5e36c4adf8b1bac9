/*
 * Stores per-user recommendation entries as ResourceLog objects in tb_home_recommend, which is
 * created from the HomeResourceTable definition. It offers full and paged reads by user, a batch
 * save that uses replace, a batch update of recommend_count keyed by resource_key, and deletion by
 * user. Column and table names are written here as string literals, so they must stay in step with
 * HomeResourceTable by hand. Both batch writers run inside a transaction and swallow any exception
 * after printing it.
 */
package app.resource.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.dao.BaseCacheDao;
import app.storage.CacheHelper;
import app.storage.RowMapper;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.study.home.homepage.bean.RecommendCount;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

@NBSInstrumented
public class ResourceLogDao extends BaseCacheDao {

    /**
     * One shared, stateless mapper used by both read methods.
     */
    public static final RowMapper<ResourceLog> MAPPER = new ResourceLogMapper();

    public ResourceLogDao(Context context) {
        super(context);
        // The table is created on each construction using the HomeResourceTable schema under
        // the tb_home_recommend name.
        CacheHelper.createTable(dbHelper.getWritableDb(), new HomeResourceTable(), "tb_home_recommend");
    }


    /**
     * Data to ContentValues
     */
    private ContentValues toContentValues(ResourceLog data) {
        ContentValues values = new ContentValues();
        // These literal keys are the same strings as the HomeResourceTable column constants.
        values.put("user_id", data.getUserId());
        values.put("cataid", data.getCataid());
        values.put("resource_key", data.getKey());
        values.put("resource_json", data.getResourceJson());
        values.put("update_time", data.getUpdateTime());
        values.put("top_sign", data.getTopSign());
        values.put("order_number", data.getOrderNumber());
        values.put("record_count", data.getRecordCount());
        return values;
    }

    public List<ResourceLog> getByUserId(String userId) {
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDb();
        // No ORDER BY clause is used, so the query does not fix the order of the returned rows.
        String sql = "SELECT * FROM tb_home_recommend WHERE " + getUserWhereClause();
        String[] selectionArgs = new String[]{userId};
        Cursor cursor = !(sqLiteDatabase instanceof SQLiteDatabase)
                ? sqLiteDatabase.rawQuery(sql, selectionArgs)
                : NBSSQLiteInstrumentation.rawQuery(sqLiteDatabase, sql, selectionArgs);
        return query(cursor, MAPPER);
    }

    /**
     * Each item updates the user's rows whose resource_key equals item.id; an item matching no row
     * changes nothing. Any exception is caught and printed, so the caller gets no signal of
     * failure and the whole batch is rolled back.
     */
    public void updateRecommendCounts(String userId, List<RecommendCount> recommendCount) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDb();
            db.beginTransaction();
            try {
                for (RecommendCount item : recommendCount) {
                    ContentValues values = new ContentValues();
                    values.put("recommend_count", item.count);
                    String whereClause = getUserAndKeyWhereClause();
                    String[] whereArgs = new String[]{userId, item.id};
                    if (!(db instanceof SQLiteDatabase)) {
                        db.update("tb_home_recommend", values, whereClause, whereArgs);
                    } else {
                        NBSSQLiteInstrumentation.update(db, "tb_home_recommend", values, whereClause, whereArgs);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                // Always reached; a thrown exception ends the transaction without committing.
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<ResourceLog> getPage(String userId, int pageIndex, int pageSize) {
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDb();
        // pageIndex starts at 1: for pageIndex 3 and pageSize 20 this gives LIMIT 20 OFFSET 40,
        // which returns rows 41 to 60.
        String sql = "SELECT * FROM tb_home_recommend WHERE " + getUserWhereClause() + " LIMIT " + pageSize + " OFFSET " + ((pageIndex - 1) * pageSize);
        String[] selectionArgs = new String[]{userId};
        Cursor cursor = !(sqLiteDatabase instanceof SQLiteDatabase)
                ? sqLiteDatabase.rawQuery(sql, selectionArgs)
                : NBSSQLiteInstrumentation.rawQuery(sqLiteDatabase, sql, selectionArgs);
        return query(cursor, MAPPER);
    }


    /**
     * Stamps userId onto each item before converting it, which changes the caller's objects. All
     * rows are written in one transaction, so if one fails, none of them are kept.
     */
    public void saveAll(String userId, List<ResourceLog> dataList) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDb();
            db.beginTransaction();
            try {
                for (ResourceLog item : dataList) {
                    item.setUserId(userId);
                    ContentValues values = toContentValues(item);
                    if (!(db instanceof SQLiteDatabase)) {
                        // replace lets SQLite remove a row that conflicts on a unique constraint
                        // before inserting; without such a constraint it acts as a plain insert.
                        db.replace("tb_home_recommend", null, values);
                    } else {
                        NBSSQLiteInstrumentation.replace(db, "tb_home_recommend", null, values);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns how many of the user's rows were removed from tb_home_recommend.
     */
    public int deleteByUserId(String userId) {
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDb();
        String whereClause = getUserWhereClause();
        String[] whereArgs = new String[]{userId};
        return !(sqLiteDatabase instanceof SQLiteDatabase)
                ? sqLiteDatabase.delete("tb_home_recommend", whereClause, whereArgs)
                : NBSSQLiteInstrumentation.delete(sqLiteDatabase, "tb_home_recommend", whereClause, whereArgs);
    }

    public String getUserWhereClause() {
        return "user_id = ? ";
    }


    /**
     * Placeholders are in the order user id, then resource key, which matches the whereArgs array
     * built in updateRecommendCounts.
     */
    public String getUserAndKeyWhereClause() {
        return "user_id = ? AND resource_key = ?";
    }
}
