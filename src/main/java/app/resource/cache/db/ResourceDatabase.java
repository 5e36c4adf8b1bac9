/*
 * Keeps a list of resources per owner in a SQLite table and converts between its rows and Resource
 * objects. All reads go through select, which sorts by sn ascending, so every list comes back in
 * stored order. A write either updates the row that matches keyWhere, inserts a new row, or
 * rebuilds an owner's whole list inside one transaction. The table and its name are given at
 * construction, but column names come from CourseResourceTable, so any table used must have those
 * columns; only the top sign column is taken from the given table. One instance over tb_resource
 * is shared through getInstance.
 */
package app.resource.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.dao.BaseCacheDao;
import app.storage.BaseTable;
import app.storage.CacheHelper;

import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * The local store of the resources an account has collected: one row per owner, catalogue and
 * key, with the content, the folder (cfid), the order (sn) and the top sign. Rows are listed by
 * order. The course and subject lists are kept the same way in tables of their own.
 */
public class ResourceDatabase extends BaseCacheDao {

    public static final String TABLE_NAME = "tb_resource";

    /**
     * The singleton is created lazily under the lock of the synchronized getInstance.
     */
    private static ResourceDatabase instance;

    /**
     * The table that every query in this object uses; it is fixed for the object's life.
     */
    private final String tableName;
    private final String topSignColumn;

    protected ResourceDatabase(Context context, BaseTable table, String tableName) {
        super(context);
        this.tableName = tableName;
        // the top sign column is the last one of the table
        String[] names = table.getColumnNames();
        // Relies on the given table's column order: whatever name comes last is both written and
        // read as the top sign.
        this.topSignColumn = names[names.length - 1];
        // Creating the table here means it exists before any method runs.
        CacheHelper.createTable(dbHelper.getWritableDb(), table, tableName);
    }

    public static synchronized ResourceDatabase getInstance(Context context) {
        if (instance == null) {
            // Uses tb_resource with the column layout of CourseResourceTable.
            instance = new ResourceDatabase(context.getApplicationContext(), new CourseResourceTable(), TABLE_NAME);
        }
        return instance;
    }

    public static ResourceDatabase getDatabase(Context context) {
        return getInstance(context);
    }

    public static ResourceDatabase getChannelDao(Context context) {
        // Returns the instance ChannelDao provides, not this class's own singleton.
        return ChannelDao.getInstance(context);
    }

    private ContentValues toValues(Resource resource) {
        ContentValues values = new ContentValues();
        values.put(CourseResourceTable.COLUMN_USER_ID, resource.getOwner());
        values.put(CourseResourceTable.COLUMN_CATA_ID, resource.getCataid());
        values.put(CourseResourceTable.COLUMN_KEY, resource.getKey());
        values.put(CourseResourceTable.COLUMN_CONTENT, resource.getContent());
        values.put(CourseResourceTable.COLUMN_SN, resource.getOrder());
        values.put(CourseResourceTable.COLUMN_CFID, resource.getCfid());
        // The top sign is written to the column picked at construction rather than to a fixed
        // name.
        values.put(topSignColumn, resource.getTopsign());
        return values;
    }

    private Resource toResource(Cursor cursor) {
        Resource resource = new Resource();
        resource.setOwner(cursor.getString(cursor.getColumnIndex(CourseResourceTable.COLUMN_USER_ID)));
        resource.setCataid(cursor.getString(cursor.getColumnIndex(CourseResourceTable.COLUMN_CATA_ID)));
        resource.setKey(cursor.getString(cursor.getColumnIndex(CourseResourceTable.COLUMN_KEY)));
        resource.setContent(cursor.getString(cursor.getColumnIndex(CourseResourceTable.COLUMN_CONTENT)));
        resource.setOrder(cursor.getInt(cursor.getColumnIndex(CourseResourceTable.COLUMN_SN)));
        resource.setCfid(cursor.getLong(cursor.getColumnIndex(CourseResourceTable.COLUMN_CFID)));
        resource.setTopsign(cursor.getInt(cursor.getColumnIndex(topSignColumn)));
        return resource;
    }

    private List<Resource> select(String where, String[] args) {
        List<Resource> list = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDb().query(tableName, null, where, args, null, null,
                CourseResourceTable.COLUMN_SN);
        try {
            while (cursor.moveToNext()) {
                list.add(toResource(cursor));
            }
        } finally {
            // The cursor is closed even if mapping a row throws.
            cursor.close();
        }
        return list;
    }

    private static String keyWhere() {
        // The placeholders are filled in the order owner, catalogue, key.
        return CourseResourceTable.COLUMN_USER_ID + "=? AND " + CourseResourceTable.COLUMN_CATA_ID + "=? AND "
                + CourseResourceTable.COLUMN_KEY + "=?";
    }

    private int queryInt(String sql) {
        Cursor cursor = dbHelper.getReadableDb().rawQuery(sql, null);
        try {
            // Reads the first column of the first row; MAX over no rows yields a single NULL row,
            // which is read here as 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public boolean insert(Resource resource) {
        // Returns true only when insert gives a row id rather than -1.
        return dbHelper.getWritableDb().insert(tableName, null, toValues(resource)) != -1;
    }

    public boolean insertResource(Resource resource) {
        return insert(resource);
    }

    public void insertResources(List<Resource> resources) {
        saveResources(resources);
    }

    /**
     * Updates the stored row of the same owner, catalogue and key, or inserts a new one.
     */
    public boolean saveResource(Resource resource) {
        // An existing key is updated in place, so the key keeps a single row; otherwise a new row
        // is inserted.
        if (exists(resource.getOwner(), resource.getCataid(), resource.getKey())) {
            return update(resource);
        }
        return insert(resource);
    }

    public void saveResources(List<Resource> resources) {
        SQLiteDatabase db = dbHelper.getWritableDb();
        // All of the list's writes share one transaction; if the loop throws,
        // setTransactionSuccessful is skipped and endTransaction rolls everything back.
        db.beginTransaction();
        try {
            for (Resource resource : resources) {
                saveResource(resource);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void saveResources(String owner, List<Resource> resources) {
        for (Resource resource : resources) {
            // Sets the owner on the caller's own objects before saving, so the caller sees the
            // change.
            resource.setOwner(owner);
        }
        saveResources(resources);
    }

    public void storeAll(List<Resource> resources) {
        saveResources(resources);
    }

    /**
     * The owner's stored list becomes exactly the given one.
     */
    public void replaceResources(String owner, List<Resource> resources) {
        SQLiteDatabase db = dbHelper.getWritableDb();
        db.beginTransaction();
        try {
            // All of the owner's rows are deleted first, so rows missing from the new list
            // disappear; an empty list leaves the owner with no rows.
            db.delete(tableName, CourseResourceTable.COLUMN_USER_ID + "=?", new String[]{owner});
            for (Resource resource : resources) {
                resource.setOwner(owner);
                // The insert results are ignored, so the transaction still commits when a row
                // fails to insert.
                insert(resource);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void replaceAll(String owner, List<Resource> resources) {
        replaceResources(owner, resources);
    }

    public void saveChannels(String owner, List<Resource> resources) {
        replaceResources(owner, resources);
    }

    public boolean update(Resource resource) {
        return dbHelper.getWritableDb().update(tableName, toValues(resource), keyWhere(),
                new String[]{resource.getOwner(), resource.getCataid(), resource.getKey()}) > 0;
    }

    public boolean updateResource(Resource resource) {
        return update(resource);
    }

    public void update(List<Resource> resources) {
        saveResources(resources);
    }

    public boolean updateOrder(Resource resource, int order) {
        ContentValues values = new ContentValues();
        values.put(CourseResourceTable.COLUMN_SN, order);
        // Only sn changes; the result is false when no row has this key.
        return dbHelper.getWritableDb().update(tableName, values, keyWhere(),
                new String[]{resource.getOwner(), resource.getCataid(), resource.getKey()}) > 0;
    }

    public boolean updateTopSign(String owner, String cataid, String key, int topSign) {
        ContentValues values = new ContentValues();
        values.put(topSignColumn, topSign);
        // Sets one row's top sign through the column picked at construction.
        return dbHelper.getWritableDb().update(tableName, values, keyWhere(), new String[]{owner, cataid, key}) > 0;
    }

    public boolean deleteResource(String owner, String cataid, String key) {
        return dbHelper.getWritableDb().delete(tableName, keyWhere(), new String[]{owner, cataid, key}) > 0;
    }

    public boolean removeResource(String owner, String cataid, String key) {
        return deleteResource(owner, cataid, key);
    }

    public boolean exists(String owner, String cataid, String key) {
        // Reads a whole row only to test whether one exists.
        return findResource(owner, cataid, key) != null;
    }

    public boolean isExist(String owner, String cataid, String key) {
        return exists(owner, cataid, key);
    }

    public boolean hasResource(String owner, String cataid, String key) {
        return exists(owner, cataid, key);
    }

    public boolean isSaved(String owner, String cataid, String key) {
        return exists(owner, cataid, key);
    }

    public boolean isCollected(String owner, String cataid, String key) {
        return exists(owner, cataid, key);
    }

    public boolean isSubscribed(String owner, String cataid, String key) {
        return exists(owner, cataid, key);
    }

    public boolean contains(String owner, String cataid, String key) {
        return exists(owner, cataid, key);
    }

    public Resource findResource(String owner, String cataid, String key) {
        List<Resource> list = select(keyWhere(), new String[]{owner, cataid, key});
        // When several rows match, the first in sn order is returned.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The keys of the resources an owner keeps in one catalogue, in their order.
     */
    public List<String> getResourceKeys(String owner, String cataid) {
        List<String> keys = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDb().query(tableName, new String[]{CourseResourceTable.COLUMN_KEY},
                CourseResourceTable.COLUMN_USER_ID + "=? AND " + CourseResourceTable.COLUMN_CATA_ID + "=?",
                new String[]{owner, cataid}, null, null, CourseResourceTable.COLUMN_SN);
        try {
            while (cursor.moveToNext()) {
                keys.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return keys;
    }

    public Resource queryResource(String owner, String cataid, String key) {
        return findResource(owner, cataid, key);
    }

    public Resource getResource(String owner, String cataid, String key) {
        return findResource(owner, cataid, key);
    }

    /**
     * The highest order stored, 0 for an empty table.
     */
    public int getMaxOrder() {
        // Takes the maximum across all owners, unlike nextOrder(owner).
        return queryInt("SELECT MAX(" + CourseResourceTable.COLUMN_SN + ") FROM " + tableName);
    }

    public int getNextOrder() {
        // A maximum of 6 gives 7, which sorts after every stored row.
        return getMaxOrder() + 1;
    }

    public int nextOrder() {
        return getNextOrder();
    }

    /**
     * The order after the owner's highest one.
     */
    public int nextOrder(String owner) {
        Cursor cursor = dbHelper.getReadableDb().rawQuery("SELECT MAX(" + CourseResourceTable.COLUMN_SN + ") FROM " + tableName
                + " WHERE " + CourseResourceTable.COLUMN_USER_ID + " = ?", new String[]{owner});
        try {
            // An owner with rows at sn 2 and 4 gets 5; an owner with no rows gets NULL from MAX,
            // read as 0, so the result is 1.
            return (cursor.moveToFirst() ? cursor.getInt(0) : 0) + 1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Clears the owner's stored order, so the next list from the server sets it anew.
     */
    public void resetOrder(String owner) {
        ContentValues values = new ContentValues();
        values.put(CourseResourceTable.COLUMN_SN, 0);
        // Every row of the owner gets sn 0, so they all tie, and the order select returns among
        // them is up to SQLite until new orders are written.
        dbHelper.getWritableDb().update(tableName, values, CourseResourceTable.COLUMN_USER_ID + " = ?", new String[]{owner});
    }

    public int getResourceCount() {
        // Counts the rows of all owners.
        return queryInt("SELECT COUNT(*) FROM " + tableName);
    }

    public List<Resource> getResourcesByUid(String owner) {
        // Returns all of the owner's rows across every catalogue and folder, in sn order.
        return select(CourseResourceTable.COLUMN_USER_ID + "=?", new String[]{owner});
    }

    public List<Resource> loadByUid(String owner) {
        return getResourcesByUid(owner);
    }

    public List<Resource> queryByUid(String owner) {
        return getResourcesByUid(owner);
    }

    public List<Resource> getAllResources(String owner) {
        return getResourcesByUid(owner);
    }

    public List<Resource> getByUserId(String owner) {
        return getResourcesByUid(owner);
    }

    public List<Resource> getResources(String owner) {
        return getResourcesByUid(owner);
    }

    public List<Resource> getChannels(String owner) {
        return getResourcesByUid(owner);
    }

    /**
     * The owner's resources of one catalogue.
     */
    public List<Resource> queryResources(String owner, String cataid) {
        return select(CourseResourceTable.COLUMN_USER_ID + "=? AND " + CourseResourceTable.COLUMN_CATA_ID + "=?",
                new String[]{owner, cataid});
    }

    /**
     * The owner's resources inside one folder.
     */
    public List<Resource> queryResources(String owner, long cfid) {
        return select(CourseResourceTable.COLUMN_USER_ID + "=? AND " + CourseResourceTable.COLUMN_CFID + "=?",
                new String[]{owner, String.valueOf(cfid)});
    }

    public List<Resource> getResources(String owner, long cfid) {
        return queryResources(owner, cfid);
    }

    public List<Resource> getFolderResources(String owner, long cfid) {
        return queryResources(owner, cfid);
    }

    public List<Resource> queryByFolder(String owner, long cfid) {
        return queryResources(owner, cfid);
    }

    /**
     * The stored rows of the owner that match one of the given resources by catalogue and key.
     */
    public List<Resource> findByUid(String owner, List<Resource> resources) {
        List<Resource> found = new ArrayList<>();
        for (Resource resource : resources) {
            // Runs one query per given resource and always uses the owner argument, not the
            // resource's own owner; results follow the given list's order, missing ones are
            // skipped, and a resource listed twice is found twice.
            Resource stored = findResource(owner, resource.getCataid(), resource.getKey());
            if (stored != null) {
                found.add(stored);
            }
        }
        return found;
    }
}
