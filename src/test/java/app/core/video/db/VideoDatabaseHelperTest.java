/*
 * Checks that the video play-record store returns nothing for an unknown id and keeps an inserted
 * bean's file name. It also checks that the progress and play time given to updateRecord are read
 * back, even for an id that was never inserted.
 */
package app.core.video.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elnoren.video.database.SSVideoPlayListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoDatabaseHelperTest {

    @Test
    public void playRecordKeepsTheLastPositionOfEachVideo() {
        VideoDatabaseHelper db = VideoDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // Asserting null first shows that the row read back later comes from this test's insert.
        assertNull(db.findBean("v1"));

        SSVideoPlayListBean bean = new SSVideoPlayListBean();
        bean.setStrVideoId("v1");
        bean.setStrVideoFileName("Lesson 1");
        db.insert(bean);
        // The third argument is read back as the last progress and the second as the current play
        // time, so 1200 and 30 here.
        db.updateRecord("v1", 30, 1200, 1, 1, 0, "Lesson 1");
        // v2 was never inserted, yet its progress of 60 is expected to be readable below.
        db.updateRecord("v2", 5, 60, 0, 1, 0, "Lesson 2");

        SSVideoPlayListBean saved = db.findBean("v1");
        assertEquals("Lesson 1", saved.getStrVideoFileName());
        assertEquals(1200, saved.getLastProgress());
        assertEquals(30, saved.getnCurrentPlayTime());
        assertEquals(60, db.findBean("v2").getLastProgress());
    }
}
