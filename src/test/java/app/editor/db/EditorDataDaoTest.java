/*
 * Exercises EditorDataDao on the app's cache database: it saves a draft twice under one id, reads
 * it back, deletes it and checks how the creation time is stored. Every draft uses id caogao_1, so
 * each test deletes it at the end.
 */
package app.editor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import app.storage.CacheHelper;

import com.elnoren.mobile.editor.bean.EditorData;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditorDataDaoTest {

    private static EditorData draft(String title) {
        EditorData data = new EditorData();
        // A fixed id, so a second save must replace the first rather than add a row.
        data.setId("caogao_1");
        data.setTitle(title);
        data.setContent("<p>body</p>");
        data.setImgList(new ArrayList<>(Arrays.asList("/sdcard/a.png", "/sdcard/b.png")));
        return data;
    }

    @Test
    public void savesADraftAndReplacesItOnTheSameId() {
        EditorDataDao dao = new EditorDataDao(RuntimeEnvironment.getApplication());
        assertTrue(dao.save(draft("first")));
        assertTrue(dao.save(draft("second")));

        // One row remains, holding the second title and the image paths in their original order.
        assertEquals(1, dao.getAll().size());
        EditorData stored = dao.findById("caogao_1");
        assertEquals("second", stored.getTitle());
        assertEquals(Arrays.asList("/sdcard/a.png", "/sdcard/b.png"), stored.getImgList());

        assertTrue(dao.deleteById("caogao_1"));
        assertNull(dao.findById("caogao_1"));
    }

    @Test
    public void aSavedDraftKeepsItsCreationTimeAsANumber() {
        EditorDataDao dao = new EditorDataDao(RuntimeEnvironment.getApplication());
        assertTrue(dao.save(draft("first")));

        // typeof reports SQLite's storage class for the value, so "integer" means create_time was
        // stored as a number and not as text.
        Cursor cursor = CacheHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDb().rawQuery(
                "SELECT typeof(create_time) FROM EditorData WHERE id = ?", new String[]{"caogao_1"});
        assertTrue(cursor.moveToFirst());
        assertEquals("integer", cursor.getString(0));
        cursor.close();
        assertTrue(dao.deleteById("caogao_1"));
    }
}
