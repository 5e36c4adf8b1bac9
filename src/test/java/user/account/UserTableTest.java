package user.account;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserTableTest {

    @Test
    public void theUserTableHoldsEveryAccountColumnWithItsType() {
        // A null path opens a database held only in memory, so each run starts from an empty
        // database.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL(new UserTable().getCreateSql());
        Map<String, String> types = new HashMap<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + UserTable.USER + ")", null);
        while (cursor.moveToNext()) {
            // table_info gives one row per column. Types are lower-cased so the check does not
            // depend on how the SQL spells them.
            types.put(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("type")).toLowerCase());
        }
        cursor.close();
        db.close();
        assertEquals(UserTable.COLUMNS.length, types.size());
        assertEquals("integer", types.get(UserTable.ACCOUNT_TYPE));
        assertEquals("integer", types.get(UserTable.COPY_RIGHT));
        assertEquals("text", types.get(UserTable.PUID));
    }
}
