/*
 * Keeps units in the SQLite table contact_multipunits, one row per fid with its name, behind a
 * process-wide instance from getInstance. fid serves as the key: save looks a unit up with
 * getByFid and then updates or inserts, and update and delete both match on fid. Reads go through
 * the inherited query or get helpers with the shared MultipleUnitsRowMapper. insertAll writes a
 * whole list in one transaction, skipping null entries and any whose fid is "0".
 */
package app.contacts.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.cover.urls.dao.BaseDao;
import app.cover.data.db.RowMapper;

import com.elnoren.study.contacts.MultipleUnitsInfo;

import java.util.List;

/**
 * database operates unit related info.
 */
public class MultipleUnitsDao extends BaseDao {
    /**
     * Shared by getByFid and listAll to turn rows into MultipleUnitsInfo.
     */
    public static final RowMapper<MultipleUnitsInfo> mapper = new MultipleUnitsRowMapper();
    public static MultipleUnitsDao instance;

    /**
     * Synchronized lazy creation that keeps only the application context, so the shared instance
     * does not hold the caller's Context.
     */
    public static synchronized MultipleUnitsDao getInstance(Context context) {
        if (null == instance) {
            instance = new MultipleUnitsDao(context.getApplicationContext());
        }
        return instance;
    }

    public MultipleUnitsDao(Context context) {
        super(context);
    }

    private ContentValues toContentValues(MultipleUnitsInfo info) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", info.getName());
        contentValues.put("fid", info.getFid());
        return contentValues;
    }

    /**
     * 保存单位信息
     *
     * @param info 待保存的单位信息
     * @return 保存结果，true-成功 false-失败
     */
    public boolean save(MultipleUnitsInfo info) {
        // A null unit is refused with false before any database access.
        if (null == info) {
            return false;
        }
        // Only fid is compared, so saving a unit whose fid is already stored replaces that row's
        // name instead of adding a second row.
        MultipleUnitsInfo exist = getByFid(info.getFid());
        if (null != exist) {
            return update(info);
        } else {
            return insert(info);
        }
    }

    public boolean update(MultipleUnitsInfo info) {
        SQLiteDatabase db = dbHelper.writeDatabase();
        ContentValues contentValues = toContentValues(info);
        String whereClause = "fid=?";
        String[] whereArgs = {info.getFid() + ""};
        // update returns the changed-row count, so false means no row had this fid.
        return db.update("contact_multipunits", contentValues, whereClause, whereArgs) > 0;
    }

    public MultipleUnitsInfo getByFid(String fid) {
        SQLiteDatabase db = dbHelper.readDatabase();
        String selection = "fid=?";
        String[] selectionArgs = {fid + ""};
        Cursor cursor = db.query("contact_multipunits", null, selection, selectionArgs, null, null, null);
        return get(cursor, mapper);
    }

    public boolean insert(MultipleUnitsInfo info) {
        long effectiveResult;
        SQLiteDatabase db = dbHelper.writeDatabase();
        ContentValues contentValues = toContentValues(info);
        effectiveResult = db.insert("contact_multipunits", null, contentValues);
        // insert returns -1 on error, so only a real new row id yields true.
        return effectiveResult > 0;
    }

    /**
     * 批量插入单位信息
     *
     * @param units 待插入的单位信息
     * @return 结果
     */
    public boolean insertAll(List<MultipleUnitsInfo> units) {
        // Null or empty input returns false without opening a transaction.
        if (null == units || units.isEmpty()) {
            return false;
        }
        SQLiteDatabase db = dbHelper.writeDatabase();
        db.beginTransaction();
        try {
            for (MultipleUnitsInfo unitsInfo : units) {
                // Entries that are null, or whose fid is "0", are left out of the table.
                if (null != unitsInfo && !unitsInfo.getFid().equals("0")) {
                    ContentValues contentValues = toContentValues(unitsInfo);
                    db.insert("contact_multipunits", null, contentValues);
                }
            }
            // Committed whenever the loop completes, so partial success still counts as success
            // and the method returns true.
            db.setTransactionSuccessful();
        } finally {
            // Runs even if an insert throws, so the transaction is closed; when
            // setTransactionSuccessful has not run, endTransaction rolls the inserts back.
            db.endTransaction();
        }
        return true;
    }

    /**
     * 根据单位fid删除
     *
     * @param fid 单位fid
     * @return 删除结果
     */
    public boolean delete(String fid) {
        SQLiteDatabase db = dbHelper.writeDatabase();
        String whereClause = "fid=?";
        String[] whereArgs = {fid};
        // The removed-row count is ignored, so true is returned even when no row had this fid.
        db.delete("contact_multipunits", whereClause, whereArgs);
        return true;
    }

    /**
     * 获取所有单位信息
     *
     * @return 单位信息列表
     */
    public List<MultipleUnitsInfo> listAll() {
        SQLiteDatabase db = dbHelper.readDatabase();
        Cursor cursor = db.query("contact_multipunits", null, null, null, null, null,
                null);
        return query(cursor, mapper);
    }

    /**
     * 删除所有单位
     *
     * @return 删除结果
     */
    public boolean deleteAll() {
        SQLiteDatabase db = dbHelper.writeDatabase();
        db.delete("contact_multipunits", null, null);
        return true;
    }
}
