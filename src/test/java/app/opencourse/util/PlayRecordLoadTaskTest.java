/*
 * Tests PlayRecordLoadTask against records saved through PlayRecordDao. With page index 0 and no
 * arguments, doInBackground returns a result and reports each saved record once through
 * onUpdateProgress. With a video id as the argument, it removes that record. The test deletes the
 * remaining record itself, so neither saved record is left behind.
 */
package app.opencourse.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import app.common.task.TaskCallback;
import app.cover.data.dao.PlayRecordDao;

import com.elnoren.video.document.VideoPlayRecordInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayRecordLoadTaskTest {

    /**
     * Builds a record with the given id, a name made from it and a play time.
     */
    private static VideoPlayRecordInfo record(String id, int playTime) {
        VideoPlayRecordInfo record = new VideoPlayRecordInfo();
        record.setVideoId(id);
        record.setVideoName("video " + id);
        record.setPlayTime(playTime);
        return record;
    }

    @Test
    public void loadsAPageOfRecordsAndRemovesOneById() {
        Context context = RuntimeEnvironment.getApplication();
        PlayRecordDao dao = PlayRecordDao.getInstance(context);
        dao.saveRecord(record("v1", 30));
        dao.saveRecord(record("v2", 60));

        // Collects every progress report. Two saved records should give two entries.
        final List<Object> reported = new ArrayList<>();
        PlayRecordLoadTask task = new PlayRecordLoadTask(context);
        task.setListener(new TaskCallback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onUpdateProgress(Object progress) {
                reported.add(progress);
            }

            @Override
            public void onPostExecute(Object result) {
            }
        });
        task.setPageIndex(0);
        // Called directly on the test thread, so the reports have already been collected when the
        // call returns.
        assertNotNull(task.doInBackground());
        assertEquals(2, reported.size());

        // Passing a video id makes the call remove the record with that id.
        task.doInBackground("v1");
        List<VideoPlayRecordInfo> left = dao.getRecords(10, 0);
        assertEquals(1, left.size());
        assertEquals("v2", left.get(0).getVideoId());
        dao.removeRecord("v2");
    }
}
