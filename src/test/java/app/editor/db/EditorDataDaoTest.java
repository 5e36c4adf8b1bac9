/*
 * Round-trips EditorData drafts through EditorDataDao. Saving twice under one id leaves a single
 * stored draft holding the newer title. The image path list comes back in its original order.
 * deleteById then makes findById return null.
 */
package app.editor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elnoren.mobile.editor.bean.EditorData;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditorDataDaoTest {

    /**
     * Every draft uses the id "caogao_1", so the second save collides with the first.
     */
    private static EditorData draft(String title) {
        EditorData data = new EditorData();
        data.setId("caogao_1");
        data.setTitle(title);
        data.setContent("<p>body</p>");
        // Arrays.asList is wrapped in an ArrayList, so the bean holds a resizable list.
        data.setImgList(new ArrayList<>(Arrays.asList("/sdcard/a.png", "/sdcard/b.png")));
        return data;
    }

    @Test
    public void savesADraftAndReplacesItOnTheSameId() {
        EditorDataDao dao = new EditorDataDao(RuntimeEnvironment.getApplication());
        assertTrue(dao.save(draft("first")));
        assertTrue(dao.save(draft("second")));

        // A count of one after two saves shows that the second save replaced the draft rather than
        // adding another.
        assertEquals(1, dao.getAll().size());
        EditorData stored = dao.findById("caogao_1");
        assertEquals("second", stored.getTitle());
        assertEquals(Arrays.asList("/sdcard/a.png", "/sdcard/b.png"), stored.getImgList());

        assertTrue(dao.deleteById("caogao_1"));
        // After deletion the lookup yields null, not an empty draft.
        assertNull(dao.findById("caogao_1"));
    }
}
