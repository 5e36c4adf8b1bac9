/*
 * Keeps the system app resources of each user in the SystemAppResourceTable table, one row per
 * user, catalogue and key, through one instance built from the application context. saveResource
 * writes by update-then-insert and deleteResource removes by the same three keys. loadResources
 * reads one folder of a catalogue, sorted by the order column.
 */
package app.resource.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.dao.BaseCacheDao;
import app.storage.CacheHelper;

import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * The local store of the resources listed on the my-and-friends page (the system apps among
 * them): one row per user, catalogue and key, with the content, the folder and the order. Rows
 * are listed by order.
 */
public class MyAndFriendsDataLoader extends BaseCacheDao {

    private static MyAndFriendsDataLoader instance;

    private MyAndFriendsDataLoader(Context context) {
        super(context);
        // The table is set up when the single instance is built, before any read or write.
        CacheHelper.createTable(dbHelper.getWritableDb(), new SystemAppResourceTable(), SystemAppResourceTable.TABLE_NAME);
    }

    public static synchronized MyAndFriendsDataLoader getInstance(Context context) {
        if (instance == null) {
            instance = new MyAndFriendsDataLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Updates the row of the same user, catalogue and key, or inserts a new one.
     */
    public boolean saveResource(Resource resource) {
        ContentValues values = new ContentValues();
        values.put(SystemAppResourceTable.COLUMN_USER_ID, resource.getOwner());
        values.put(SystemAppResourceTable.COLUMN_CATA_ID, resource.getCataid());
        values.put(SystemAppResourceTable.COLUMN_KEY, resource.getKey());
        values.put(SystemAppResourceTable.COLUMN_CONTENT, resource.getContent());
        values.put(SystemAppResourceTable.COLUMN_FOLDER_ID, resource.getCfid());
        values.put(SystemAppResourceTable.COLUMN_RES_ORDER, resource.getOrder());
        String where = SystemAppResourceTable.COLUMN_USER_ID + "=? AND " + SystemAppResourceTable.COLUMN_CATA_ID
                + "=? AND " + SystemAppResourceTable.COLUMN_KEY + "=?";
        String[] args = {resource.getOwner(), resource.getCataid(), resource.getKey()};
        // The update runs first: if a row with the same user, catalogue and key exists, it is
        // changed in place and true is returned without an insert. A new row is added only when no
        // row matched.
        if (dbHelper.getWritableDb().update(SystemAppResourceTable.TABLE_NAME, values, where, args) > 0) {
            return true;
        }
        // insert gives -1 when the row cannot be written, so false means neither the update nor
        // the insert took place.
        return dbHelper.getWritableDb().insert(SystemAppResourceTable.TABLE_NAME, null, values) != -1;
    }

    /**
     * Removes the row of the resource's user, catalogue and key.
     */
    public boolean deleteResource(Resource resource) {
        String where = SystemAppResourceTable.COLUMN_USER_ID + "=? AND " + SystemAppResourceTable.COLUMN_CATA_ID
                + "=? AND " + SystemAppResourceTable.COLUMN_KEY + "=?";
        String[] args = {resource.getOwner(), resource.getCataid(), resource.getKey()};
        // true when at least one row was removed; false when no row had that user, catalogue and
        // key.
        return dbHelper.getWritableDb().delete(SystemAppResourceTable.TABLE_NAME, where, args) > 0;
    }

    /**
     * The user's resources of one catalogue inside one folder, by order.
     */
    public List<Resource> loadResources(String uid, String cataid, String folderId) {
        // An empty list is returned when nothing matches.
        List<Resource> list = new ArrayList<>();
        // folderId is bound as a string against the folder column. Rows come in ascending order
        // value, and ties come in no set order.
        Cursor cursor = dbHelper.getReadableDb().query(SystemAppResourceTable.TABLE_NAME, null,
                SystemAppResourceTable.COLUMN_USER_ID + "=? AND " + SystemAppResourceTable.COLUMN_CATA_ID + "=? AND "
                        + SystemAppResourceTable.COLUMN_FOLDER_ID + "=?",
                new String[]{uid, cataid, folderId}, null, null, SystemAppResourceTable.COLUMN_RES_ORDER);
        try {
            while (cursor.moveToNext()) {
                Resource resource = new Resource();
                // Columns are looked up by name, since the query asks for all of them with a null
                // projection.
                resource.setOwner(cursor.getString(cursor.getColumnIndex(SystemAppResourceTable.COLUMN_USER_ID)));
                resource.setCataid(cursor.getString(cursor.getColumnIndex(SystemAppResourceTable.COLUMN_CATA_ID)));
                resource.setKey(cursor.getString(cursor.getColumnIndex(SystemAppResourceTable.COLUMN_KEY)));
                resource.setContent(cursor.getString(cursor.getColumnIndex(SystemAppResourceTable.COLUMN_CONTENT)));
                resource.setCfid(cursor.getLong(cursor.getColumnIndex(SystemAppResourceTable.COLUMN_FOLDER_ID)));
                resource.setOrder(cursor.getInt(cursor.getColumnIndex(SystemAppResourceTable.COLUMN_RES_ORDER)));
                list.add(resource);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
