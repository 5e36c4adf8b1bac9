/*
 * Hands a two-clip list to the video view and asks for clip 1, then polls until the view has a
 * video path. The test then checks the index and path match clip 1, because the request only
 * completes after work posted back to the main looper.
 */
package app.ui.invite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.elnoren.misavio.aphone.view.MoocVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MoocVideoPlayThreadTest {

    @Test
    public void playingAClipFromTheBackgroundStartsThatClipInTheView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MoocVideoView view = new MoocVideoView(activity);
        activity.setContentView(view);
        // Runs work queued by setting the content view before the clips are handed over.
        shadowOf(Looper.getMainLooper()).idle();
        view.setClips(Arrays.asList("/sdcard/clip0.mp4", "/sdcard/clip1.mp4"));
        view.playClip(1);
        // The clip is set from the background thread, then started on the main looper.
        for (int i = 0; i < 1500 && shadowOf(view).getVideoPath() == null; i++) {
            // The wait is at most 1500 rounds of 10 ms, about 15 s. The looper is idled each round
            // so a posted start can run.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, view.getCurrentIndex());
        assertEquals("/sdcard/clip1.mp4", shadowOf(view).getVideoPath());
    }
}
