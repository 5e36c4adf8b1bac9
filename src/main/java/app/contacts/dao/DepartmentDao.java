/*
 * Stores contact departments in the SQLite table contact_department and reads them back, through a
 * process-wide instance obtained with getInstance. Writes turn a ContactsDepartmentInfo into
 * column values with toContentValues. Reads pass a cursor and the shared DepartmentRowMapper to
 * the inherited query or get helpers, so column names here and in the mapper must stay in step.
 * Rows are keyed by the text id, and save chooses update or insert by first checking that id.
 * Several lists and deletes filter on level 1, on a custom value of 1, or on the school fid.
 */
package app.contacts.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.cover.urls.dao.BaseDao;
import app.cover.data.db.RowMapper;

import com.elnoren.study.contacts.ContactsDepartmentInfo;

import java.util.List;

import ui.popup.GsonHelper;

/**
 * dao for department info.
 */
public class DepartmentDao extends BaseDao {

    /**
     * Set by getInstance; the constructor is public as well, so other instances can still be
     * created beside this one.
     */
    public static DepartmentDao instance;
    /**
     * One mapper shared by every read in this class; it turns each cursor row into a
     * ContactsDepartmentInfo.
     */
    public static final RowMapper<ContactsDepartmentInfo> mapper = new DepartmentRowMapper();

    /**
     * Synchronized so two threads arriving first at the same time cannot each build an instance;
     * only the application context is kept, so the long-lived instance does not hold on to the
     * Context the caller passed, such as an Activity.
     */
    public static synchronized DepartmentDao getInstance(Context context) {
        if (null == instance) {
            instance = new DepartmentDao(context.getApplicationContext());
        }
        return instance;
    }

    public DepartmentDao(Context context) {
        super(context);
        // The returned database is discarded; only the call to the inherited helper happens here.
        dbHelper.writeDatabase();
    }

    /**
     * Builds the full column set, including id, so update rewrites every column and insert sets
     * the key; the names must match the ones DepartmentRowMapper reads.
     */
    private ContentValues toContentValues(ContactsDepartmentInfo info) {
        ContentValues values = new ContentValues();
        values.put("id", info.getId());
        values.put("name", info.getName());
        values.put("level", info.getLevel());
        values.put("pid", info.getPid());
        values.put("type", info.getType());
        values.put("custom", info.getCustom());
        values.put("creatorid", info.getCreatorid());
        values.put("usercount", info.getUsercount());

        // The department config object is stored as one JSON text column; DepartmentRowMapper
        // hands that text back through setDeptConfigJson rather than parsing it here.
        values.put("config", GsonHelper.getGson().toJson(info.getDeptConfig()));

        values.put("fid", info.getFid());
        return values;
    }

    /**
     * 保存部门信息，已存在，执行update，否则，执行insert。
     *
     * @param info 待保存的部门信息.
     * @return 结果
     */
    public boolean save(ContactsDepartmentInfo info) {
        // Two separate steps, a query on id and then the write: a row with the same id is updated,
        // otherwise a new row is inserted.
        if (exist(info.getId())) {
            return update(info);
        }
        return insert(info);
    }

    /**
     * 直接更新部门信息
     *
     * @param info 待更新的部门信息
     * @return 更新结果
     */
    public boolean update(ContactsDepartmentInfo info) {
        String table = getTableName();
        SQLiteDatabase database = dbHelper.writeDatabase();
        ContentValues values = toContentValues(info);
        String whereClause = getIdWhereClause();
        String[] whereArgs = new String[]{info.getId()};

        // update returns the number of changed rows, so false means no row had this id.
        return database.update(table, values, whereClause, whereArgs) > 0;
    }

    /**
     * 直接插入部门信息，不判断存在
     *
     * @param info 待保存的部门信息.
     * @return 结果
     */
    public boolean insert(ContactsDepartmentInfo info) {
        String table = getTableName();
        SQLiteDatabase database = dbHelper.writeDatabase();
        ContentValues values = toContentValues(info);
        // SQLiteDatabase.insert returns the new row id, or -1 on error, so any failure gives
        // false.
        return database.insert(table, null, values) > 0;
    }

    /**
     * 查询一级部门信息
     *
     * @param useFilter 是否过滤自建部门
     * @return 部门信息列表
     */
    public List<ContactsDepartmentInfo> listByLevel(boolean useFilter) {
        String table = getTableName();
        String selection;
        String[] selectionArgs;
        // With the filter, level-1 rows whose custom is not 1 are returned; without it, only
        // level-1 rows whose custom is 1, so the two branches give disjoint sets rather than one
        // containing the other.
        if (useFilter) {
            selection = "level=? and custom!=?";
            selectionArgs = new String[]{"1", "1"};
        } else {
            selection = "level=? and custom=?";
            selectionArgs = new String[]{"1", "1"};
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.readDatabase();
        Cursor cursor = sqLiteDatabase.query(table, null, selection, selectionArgs, null, null, null);
        return query(cursor, mapper);
    }

    /**
     * 按照id查询部门信息
     *
     * @param id 部门id
     * @return 部门信息 或 {@code null}
     */
    public ContactsDepartmentInfo getById(String id) {
        String table = getTableName();
        SQLiteDatabase sqLiteDatabase = dbHelper.readDatabase();

        String selection = getIdWhereClause();
        String[] selectionArgs = new String[]{id};

        Cursor cursor = sqLiteDatabase.query(table, null, selection, selectionArgs, null, null, null);
        return get(cursor, mapper);
    }

    /**
     * id是否存在
     *
     * @param id 部门id
     * @return 是否存在
     */
    public boolean exist(String id) {
        String table = getTableName();
        SQLiteDatabase sqLiteDatabase = dbHelper.readDatabase();

        String selection = getIdWhereClause();
        String[] selectionArgs = new String[]{id};

        Cursor cursor = sqLiteDatabase.query(table, null, selection, selectionArgs, null, null, null);
        // The inherited exist(Cursor) decides from this cursor whether a matching row came back.
        return exist(cursor);
    }

    /**
     * 根据父id列出部门信息
     *
     * @param pid 父id
     * @return 部门信息列表
     */
    public List<ContactsDepartmentInfo> listByParentId(String pid) {
        // pid is compared as text, so callers must pass it in the form it was saved, for example
        // "-1", the parent value deleteCustomChildren matches.
        String selection = "pid=?";
        String[] selectionArgs = new String[]{pid};

        String table = getTableName();
        SQLiteDatabase sqLiteDatabase = dbHelper.readDatabase();

        Cursor cursor = sqLiteDatabase.query(table, null, selection, selectionArgs, null, null, null);
        return query(cursor, mapper);
    }

    /**
     * 按照部门id删除部门
     *
     * @param id 部门id
     * @return 执行结果
     */
    public boolean deleteById(String id) {
        String selection = getIdWhereClause();
        String[] selectionArgs = new String[]{id};

        String table = getTableName();
        SQLiteDatabase sqLiteDatabase = dbHelper.writeDatabase();

        // delete returns the number of removed rows, so false means no row had this id.
        return sqLiteDatabase.delete(table, selection, selectionArgs) > 0;
    }

    /**
     * 删除所有部门信息
     *
     * @return 执行结果
     */
    public boolean deleteAll() {
        String table = getTableName();
        SQLiteDatabase sqLiteDatabase = dbHelper.writeDatabase();
        // The removed-row count is ignored, so the result is true even for an already empty table.
        sqLiteDatabase.delete(table, null, null);
        return true;
    }

    /**
     * 批量插入部门，插入失败则回滚整个事务
     *
     * @param depts 部门列表
     * @return 执行结果
     */
    public boolean insertAll(List<ContactsDepartmentInfo> depts) {
        String table = getTableName();

        SQLiteDatabase sqLiteDatabase = dbHelper.writeDatabase();
        // One transaction wraps all inserts: endTransaction commits only if
        // setTransactionSuccessful was called first, and otherwise rolls back every row added in
        // the loop.
        sqLiteDatabase.beginTransaction();
        boolean success = true;
        for (ContactsDepartmentInfo departmentInfo : depts) {
            ContentValues values = toContentValues(departmentInfo);
            // A -1 row id from any single insert stops the loop, and the rows inserted before it
            // are rolled back too. An empty list skips the loop, commits nothing and returns true.
            if (sqLiteDatabase.insert(table, null, values) <= 0) {
                success = false;
                break;
            }
        }
        if (success) {
            sqLiteDatabase.setTransactionSuccessful();
        }
        sqLiteDatabase.endTransaction();
        return success;
    }

    /**
     * 删除所有自建部门
     *
     * @return 执行结果
     */
    public boolean deleteCustom() {
        String table = getTableName();
        SQLiteDatabase sqLiteDatabase = dbHelper.writeDatabase();
        String whereClause = "custom=?";
        String[] whereArgs = new String[]{"1"};
        // As in deleteAll, the removed-row count is ignored and true is returned.
        sqLiteDatabase.delete(table, whereClause, whereArgs);
        return true;
    }

    /**
     * 模糊查询
     *
     * @param name      部门名称
     * @param useFilter 是否过滤自建部门
     * @return 部门信息列表
     */
    public List<ContactsDepartmentInfo> searchByName(String name, boolean useFilter) {
        String table = getTableName();
        // Spaces become wildcards and the term is wrapped in %, so "math dept" becomes
        // "%math%dept%" and matches names containing "math" followed somewhere later by "dept".
        // name must be non-null, since replace is called on it.
        String nameLile = "%" + name.replace(" ", "%") + "%";

        String selection;
        String[] selectionArgs;

        // Same split as listByLevel: filtering excludes rows whose custom is 1, while not
        // filtering keeps only those rows.
        if (useFilter) {
            selection = "name  like ?  and custom!=?";
            selectionArgs = new String[]{nameLile, "1"};
        } else {
            selection = "name  like ?  and custom=?";
            selectionArgs = new String[]{nameLile, "1"};
        }

        SQLiteDatabase sqLiteDatabase = dbHelper.readDatabase();

        Cursor cursor = sqLiteDatabase.query(table, null, selection, selectionArgs, null, null, null);
        return query(cursor, mapper);
    }

    /**
     * 删除父id为-1的自建部门
     *
     * @return 执行结果
     */
    public boolean deleteCustomChildren() {
        String table = getTableName();

        SQLiteDatabase sqLiteDatabase = dbHelper.writeDatabase();
        String whereClause = "custom=?  and pid=?";
        // Only rows that have both custom 1 and the text pid "-1" are removed; other rows with
        // custom 1 stay.
        String[] whereArgs = new String[]{"1", "-1"};
        sqLiteDatabase.delete(table, whereClause, whereArgs);
        return true;
    }

    private String getTableName() {
        return "contact_department";
    }

    /**
     * Shared by update, getById, exist and deleteById, so all of them match on the same id column.
     */
    private String getIdWhereClause() {
        return "id = ?";
    }

    /**
     * 获取所有部门信息
     *
     * @return 部门列表
     */
    public List<ContactsDepartmentInfo> listAll() {
        String table = getTableName();
        SQLiteDatabase sqLiteDatabase = dbHelper.readDatabase();
        Cursor cursor = sqLiteDatabase.query(table, null, null, null, null, null, null);
        return query(cursor, mapper);
    }

    /**
     * 按照学校fid、是否过滤自建部门查找一级部门，不过滤时不按fid筛选
     *
     * @param useFilter 是否过滤自建部门
     * @param fid       学校fid
     * @return 部门列表
     */
    public List<ContactsDepartmentInfo> listByLevelAndFid(boolean useFilter, String fid) {
        String table = getTableName();
        String selection;
        String[] selectionArgs;
        // fid narrows the result only in the filtered branch; the unfiltered branch ignores the
        // argument and returns level-1 rows with custom 1 from every fid.
        if (useFilter) {
            selection = "level=? and custom!=? and fid=?";
            selectionArgs = new String[]{"1", "1", fid};
        } else {
            selection = "level=? and custom=?";
            selectionArgs = new String[]{"1", "1"};
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.readDatabase();
        Cursor cursor = sqLiteDatabase.query(table, null, selection, selectionArgs, null, null, null);
        return query(cursor, mapper);
    }

    /**
     * 按照学校fid删除非自建部门
     *
     * @param fid 学校fid
     * @return 执行结果
     */
    public boolean deleteByFid(String fid) {
        String table = getTableName();

        SQLiteDatabase sqLiteDatabase = dbHelper.writeDatabase();
        // Removes the rows of one school fid whose custom is not 1, leaving rows with custom 1 in
        // place; the count is ignored and true is returned.
        String whereClause = "custom!=?  and fid=?";
        String[] whereArgs = new String[]{"1", fid};
        sqLiteDatabase.delete(table, whereClause, whereArgs);
        return true;
    }
}
