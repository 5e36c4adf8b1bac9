/*
 * Builds the SpecialForChapterTable schema in a throwaway database and checks the values a row
 * gets when only its special id is given.
 */
package download.special.chapter.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.storage.CacheHelper;

@RunWith(RobolectricTestRunner.class)
public class SpecialForChapterTableTest {

    @Test
    public void aRowGivenOnlyItsSubjectCountsNoChaptersAndIsNotDownloaded() {
        // A null path makes SQLiteDatabase.create open an in-memory database, so nothing lasts
        // past this test.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // The test relies on the schema that CacheHelper.createTable issues to supply values for
        // the columns left out of the insert.
        CacheHelper.createTable(db, new SpecialForChapterTable(), SpecialForChapterTable.TABLE_NAME);
        ContentValues values = new ContentValues();
        values.put(SpecialForChapterTable.COLUMN_SPECIAL_ID, "special-7");
        db.insert(SpecialForChapterTable.TABLE_NAME, null, values);

        Cursor cursor = db.rawQuery("SELECT * FROM " + SpecialForChapterTable.TABLE_NAME, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("special-7", cursor.getString(cursor.getColumnIndex(SpecialForChapterTable.COLUMN_SPECIAL_ID)));
        // Chapter count and status both read back as 0 for a row that set neither.
        assertEquals(0, cursor.getInt(cursor.getColumnIndex(SpecialForChapterTable.COLUMN_CHAPTER_COUNT)));
        assertEquals(0, cursor.getInt(cursor.getColumnIndex(SpecialForChapterTable.COLUMN_STATUS)));
        cursor.close();
        db.close();
    }
}
