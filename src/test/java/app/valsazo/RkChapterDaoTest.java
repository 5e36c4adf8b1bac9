/*
 * Saves one chapter twice under the same key with different status and size. Only one row may
 * remain, holding the second save's values and the unchanged name. Deleting by that key must
 * remove exactly that row.
 */
package app.valsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.elnoren.mobile.valsazo.RkChapterEntity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RkChapterDaoTest {

    /**
     * Every chapter from this helper shares puid, course id and id, so repeated saves hit one key;
     * only status and size vary.
     */
    private static RkChapterEntity chapter(int status, long size) {
        RkChapterEntity entity = new RkChapterEntity();
        entity.setPuid("u1");
        entity.setCourseId(3);
        entity.setId(7);
        entity.setChapterName("Chapter 7");
        entity.setDownloadStatus(status);
        entity.setTotalSize(size);
        return entity;
    }

    @Test
    public void savesAChapterOnceAndUpdatesItOnTheSameKey() {
        RkChapterDao dao = new RkChapterDao(RuntimeEnvironment.getApplication());
        dao.save(chapter(1, 100L));
        // 5000000000 exceeds the int range, so the size must be kept as a long all the way through
        // storage and back.
        dao.save(chapter(2, 5000000000L));

        List<RkChapterEntity> rows = dao.queryChapters("puid='u1' and course_id=3");
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).getDownloadStatus());
        assertEquals(5000000000L, rows.get(0).getTotalSize());
        assertEquals("Chapter 7", rows.get(0).getChapterName());

        // delete takes the key parts as strings and returns the number of rows removed, here
        // exactly 1.
        assertEquals(1, dao.delete("u1", "3", "7"));
        assertFalse(dao.exists("u1", "3", "7"));
    }
}
