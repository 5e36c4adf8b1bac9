/*
 * Covers two behaviours of the audio player screen. An episode whose url is a file registered with
 * the cache manager must play from that file path and show the playing state. Tapping the video
 * view must toggle the controls bar between gone and visible.
 */
package app.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import app.video.util.CacheFileManager;
import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerScreenTest {

    @Test
    public void aCachedEpisodePlaysFromItsFile() throws Exception {
        File file = File.createTempFile("episode", ".mp3");
        // Registers the temp file's path with the cache manager, so the screen must treat the
        // episode as cached.
        CacheFileManager.getInstance().cacheFile(file.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayerScreen.class)
                .putExtra("videoListString", "[{\"url\":\"" + file.getPath() + "\",\"title\":\"One\"}]");
        AudioPlayerScreen screen = Robolectric.buildActivity(AudioPlayerScreen.class, intent).setup().get();
        // Waits up to 750 rounds of 20 ms, about 15 s, for the screen's ready flag. It then idles
        // the looper so main-thread work from that point has run.
        for (int i = 0; i < 750 && !screen.ready; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.cached);
        VideoView videoView = (VideoView) screen.findViewById(R.id.video_view);
        assertEquals(file.getPath(), shadowOf(videoView).getVideoPath());
        // The state text must be the label the screen shows while playing.
        assertEquals("播放中", ((TextView) screen.findViewById(R.id.tvPlayState)).getText().toString());
    }

    @Test
    public void aTapOnTheVideoHidesTheControlsAndASecondShowsThem() {
        // No extras are needed here; only the tap toggle is exercised.
        AudioPlayerScreen screen = Robolectric.buildActivity(AudioPlayerScreen.class).setup().get();
        View controls = screen.findViewById(R.id.llPlayControls);
        screen.findViewById(R.id.video_view).performClick();
        // Advancing the main looper by 500 ms lets any delayed visibility change run before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, controls.getVisibility());

        screen.findViewById(R.id.video_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, controls.getVisibility());
    }
}
