/*
 * Stores EditorData records in a local SQLite table, one row per id, mapping fields to columns on
 * write and back through EditorDataMapper on read. The constructor creates the table through
 * CacheHelper, and one instance built from the application context is shared. save picks insert or
 * update by checking whether the id exists; insert stamps both timestamps, update only the update
 * time. Every write except deleteById locks on the instance.
 */
package app.editor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.storage.RowMapper;
import app.dao.BaseCacheDao;
import app.storage.CacheHelper;
import ui.popup.GsonHelper;

import com.elnoren.mobile.editor.bean.EditorData;

import java.util.List;

public class EditorDataDao extends BaseCacheDao {

    public static EditorDataDao instance;

    public static final RowMapper<EditorData> mapper = new EditorDataMapper();

    /**
     * synchronized so concurrent first calls build only one instance.
     */
    public static synchronized EditorDataDao getInstance(Context context) {
        if (instance == null) {
            instance = new EditorDataDao(context.getApplicationContext());
        }
        return instance;
    }

    public EditorDataDao(Context context) {
        super(context);
        CacheHelper.createTable(dbHelper.getWritableDatabase(), new EditorDataTable(), EditorDataTable.TABLE_NAME);
    }

    /**
     * Keys must match EditorDataTable's column names. The image list is stored as Gson JSON, so a
     * null list becomes the text "null"; the attachment list is stored as its own string form.
     */
    private ContentValues toContentValues(EditorData data) {
        ContentValues values = new ContentValues();
        values.put("id", data.getId());
        values.put("title", data.getTitle());
        values.put("content", data.getContent());
        values.put("describe", data.getDescribe());
        values.put("img_list", GsonHelper.getGson().toJson(data.getImgList()));
        values.put("attachment_list", data.getAttachmentListStr());
        return values;
    }

    private String getTableName() {
        return EditorDataTable.TABLE_NAME;
    }

    private String getIdWhereClause() {
        return EditorDataTable.COLUMN_ID + " = ?";
    }

    public List<EditorData> getAll() {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query(getTableName(), null, null, null, null, null, null);
        return query(cursor, mapper);
    }

    public EditorData findById(String id) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // The id is bound as a query parameter rather than joined into the SQL text.
        Cursor cursor = database.query(getTableName(), null, getIdWhereClause(), new String[]{id}, null, null, null);
        return get(cursor, mapper);
    }

    public boolean exist(String id) {
        // A null or empty id counts as absent, so save then inserts.
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query(getTableName(), null, getIdWhereClause(), new String[]{id}, null, null, null);
        return exist(cursor);
    }

    public boolean insert(EditorData data) {
        synchronized (this) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            ContentValues values = toContentValues(data);
            long current = System.currentTimeMillis();
            values.put(EditorDataTable.COLUMN_CREATE_TIME, current);
            values.put(EditorDataTable.COLUMN_UPDATE_TIME, current);
            // SQLiteDatabase.insert returns -1 on failure, so any positive row id means success.
            long result = database.insert(getTableName(), null, values);
            return result > 0;
        }
    }

    public boolean update(EditorData data) {
        synchronized (this) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            ContentValues values = toContentValues(data);
            values.put(EditorDataTable.COLUMN_UPDATE_TIME, System.currentTimeMillis());
            // True only when a row with this id was changed; a missing id returns false and
            // inserts nothing.
            int result = database.update(getTableName(), values, getIdWhereClause(), new String[]{data.getId()});
            return result > 0;
        }
    }

    public boolean save(EditorData data) {
        synchronized (this) {
            if (data == null) {
                return false;
            }
            // The lock spans the check and the write, so another save on this instance cannot
            // insert the same id in between; the nested locks in insert and update are re-entrant.
            if (exist(data.getId())) {
                return update(data);
            } else {
                return insert(data);
            }
        }
    }

    public boolean deleteById(String id) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int result = database.delete(getTableName(), getIdWhereClause(), new String[]{id});
        return result > 0;
    }

    public boolean deleteAll() {
        synchronized (this) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            // Returns true however many rows were removed.
            database.delete(getTableName(), null, null);
            return true;
        }
    }
}
