/*
 * Records zip file paths in the zipdata table: insertFilePath adds a row, queryFilePath checks
 * whether a path is present and deleteByFilePath removes it. Each store reaches the shared
 * ZipDataDbHelper singleton, so close() affects every other user of that helper.
 */
package download.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class ZipDataStore {
    public ZipDataDbHelper dbHelper;

    public ZipDataStore(Context context) {
        this.dbHelper = ZipDataDbHelper.getInstance(context);
    }

    /**
     * Removes every row with this exact path and returns how many, since the table has no unique
     * constraint and may hold repeats.
     */
    public int deleteByFilePath(String filePath) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] whereArgs = new String[]{filePath};
        return !(db instanceof SQLiteDatabase) ? db.delete("zipdata", "filepath=?", whereArgs)
                : NBSSQLiteInstrumentation.delete(db, "zipdata", "filepath=?", whereArgs);
    }

    /**
     * Works as an existence check: the result is either the argument itself, when at least one row
     * matches, or null when none does.
     */
    public String queryFilePath(String filePath) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] selectionArgs = new String[]{filePath};
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select filepath from zipdata where filepath=?", selectionArgs);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select filepath from zipdata where filepath=?", selectionArgs);
        }
        String resPath = null;
        while (cursor.moveToNext()) {
            resPath = cursor.getString(cursor.getColumnIndex("filepath"));
        }
        cursor.close();
        return resPath;
    }

    /**
     * No duplicate check is made, so inserting the same path twice yields two rows.
     */
    public void insertFilePath(String filePath) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Object[] bindArgs = new Object[]{filePath};
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("insert into zipdata(filepath) values(?)", bindArgs);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, "insert into zipdata(filepath) values(?)", bindArgs);
        }
    }

    public void close() {
        if (null != dbHelper) {
            dbHelper.close();
        }
    }
}
