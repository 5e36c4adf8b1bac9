/*
 * Opens PlayerActivity with a video URL and id, then checks two paths.
 * PlayerPlaybackListener.onProgress writes the position into the PlayRecordDao record keyed by the
 * video id, and the close-video broadcast makes the activity finish. The record is removed at the
 * end so it is not left in the store.
 */
package app.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.config.AppConstants;
import app.cover.data.dao.PlayRecordDao;

import com.elnoren.misavio.aphone.ui.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerPlaybackListenerTest {

    @Test
    public void progressIsKeptInThePlayRecordAndTheCloseBroadcastFinishesThePlayer() {
        Intent intent = new Intent();
        intent.putExtra("videoUrl", "http://localhost/course.mp4");
        intent.putExtra("videoId", "video-42");
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();

        new PlayerPlaybackListener(activity).onProgress(42);
        // The record is looked up by the same id passed as the videoId extra.
        assertEquals(42, PlayRecordDao.getInstance(activity).getRecord("video-42").getPlayTime());

        activity.sendBroadcast(new Intent(AppConstants.ACTION_CLOSE_VIDEO));
        // The broadcast is delivered through the main looper, so the looper must be idled before
        // isFinishing can turn true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        PlayRecordDao.getInstance(activity).removeRecord("video-42");
    }
}
