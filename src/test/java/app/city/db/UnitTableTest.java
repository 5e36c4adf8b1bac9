/*
 * Checks that CacheHelper.createTable builds the unit table with one column per
 * UnitTable.COLUMN_NAMES entry plus its own id column. It also checks the declared types of three
 * of those columns.
 */
package app.city.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.storage.CacheHelper;

@RunWith(RobolectricTestRunner.class)
public class UnitTableTest {

    @Test
    public void theUnitTableGivesEachColumnItsType() {
        // A null path gives an in-memory database that is gone once it is closed.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        CacheHelper.createTable(db, new UnitTable(), UnitTable.TABLE_NAME);
        Map<String, String> types = new HashMap<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + UnitTable.TABLE_NAME + ")", null);
        while (cursor.moveToNext()) {
            types.put(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("type")).toLowerCase());
        }
        cursor.close();
        db.close();
        // the helper adds its own _id column to the unit's eight
        assertEquals(UnitTable.COLUMN_NAMES.length + 1, types.size());
        assertEquals("text", types.get(UnitTable.COLUMN_DOMAIN));
        assertEquals("integer", types.get(UnitTable.COLUMN_ALLOW_JOIN));
        assertEquals("integer", types.get(UnitTable.COLUMN_LOGIN_TYPE));
    }
}
