/*
 * Keeps one SQLite table that maps a file's cloud url, crc and object id to its local path and
 * suffix, reached through a single application-wide instance. Every lookup goes through findBy,
 * which returns the first matching row or null. Every keyed rewrite goes through updateBy, which
 * writes all five columns from the given relation. saveRelation is the only method that checks for
 * an existing row before writing; insert on its own adds a row even when one with the same key
 * exists.
 */
package app.note.forward;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnoren.mobile.note.bean.FileRelation;

/**
 * Local table of uploaded files: the cloud object id, crc and download url of a file, and the
 * local copy it was made from, so a file is neither uploaded nor downloaded twice.
 */
public class FileRelationDao extends SQLiteOpenHelper {

    public static final String DB_NAME = "file_relation.db";
    public static final int DB_VERSION = 1;
    public static final String TABLE = "file_relation";

    public static FileRelationDao instance;

    /**
     * Synchronized so two first callers cannot build two helpers. The application context is kept
     * so the singleton holds no Activity.
     */
    public static synchronized FileRelationDao getInstance(Context context) {
        if (instance == null) {
            instance = new FileRelationDao(context.getApplicationContext());
        }
        return instance;
    }

    public FileRelationDao(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade run this again without failing or dropping rows. No column
        // is unique, so several rows can share a crc, url or path.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (url TEXT, crc TEXT, objectid TEXT, local_path TEXT, suffix TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only creates the table if it is missing; existing rows and columns stay as they are.
        onCreate(db);
    }

    private ContentValues toValues(FileRelation relation) {
        ContentValues values = new ContentValues();
        values.put("url", relation.getUrl());
        values.put("crc", relation.getCrc());
        values.put("objectid", relation.getObjectid());
        values.put("local_path", relation.getLocalPath());
        values.put("suffix", relation.getSuffix());
        return values;
    }

    /**
     * A null value returns null without touching the database. The limit "1" means that, among
     * duplicate rows, only the first one found is returned.
     */
    private FileRelation findBy(String column, String value) {
        if (value == null) {
            return null;
        }
        Cursor cursor = getReadableDatabase().query(TABLE, null, column + "=?", new String[]{value},
                null, null, null, "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            FileRelation relation = new FileRelation();
            relation.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            relation.setCrc(cursor.getString(cursor.getColumnIndex("crc")));
            relation.setObjectid(cursor.getString(cursor.getColumnIndex("objectid")));
            relation.setLocalPath(cursor.getString(cursor.getColumnIndex("local_path")));
            relation.setSuffix(cursor.getString(cursor.getColumnIndex("suffix")));
            return relation;
        } finally {
            // Closed in finally so the cursor is released on every return, including the
            // empty-result one.
            cursor.close();
        }
    }

    /**
     * False when the key is null or no row matched. Otherwise every row with that key gets all
     * five values, so updateByCrc can also change the url while the crc itself stays the match
     * key.
     */
    private boolean updateBy(String column, String value, FileRelation relation) {
        return value != null && getWritableDatabase().update(TABLE, toValues(relation), column + "=?",
                new String[]{value}) > 0;
    }

    public FileRelation findByCrc(String crc) {
        return findBy("crc", crc);
    }

    public FileRelation getByCrc(String crc) {
        return findByCrc(crc);
    }

    public FileRelation findByObjectId(String objectId) {
        return findBy("objectid", objectId);
    }

    public FileRelation findByUrl(String url) {
        return findBy("url", url);
    }

    public FileRelation getByLocalPath(String localPath) {
        return findBy("local_path", localPath);
    }

    /**
     * SQLiteDatabase.insert returns -1 on failure, so true means a row was added.
     */
    public boolean insert(FileRelation relation) {
        return getWritableDatabase().insert(TABLE, null, toValues(relation)) != -1;
    }

    /** Rewrites the row of the relation's crc. */
    public boolean update(FileRelation relation) {
        return updateByCrc(relation);
    }

    public boolean updateByCrc(FileRelation relation) {
        return updateBy("crc", relation.getCrc(), relation);
    }

    public boolean updateByObjectId(FileRelation relation) {
        return updateBy("objectid", relation.getObjectid(), relation);
    }

    public boolean updateByUrl(FileRelation relation) {
        return updateBy("url", relation.getUrl(), relation);
    }

    /** Rewrites the row of the same local file, or adds one. */
    public synchronized boolean saveRelation(FileRelation relation) {
        // Synchronized so two calls for the same path cannot both find no row and both insert. A
        // null local path never matches, so it always inserts.
        if (getByLocalPath(relation.getLocalPath()) != null) {
            return updateBy("local_path", relation.getLocalPath(), relation);
        }
        return insert(relation);
    }
}
