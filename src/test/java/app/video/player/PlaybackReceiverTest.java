/*
 * Starts the service's player manager on a one-url playlist. It then sends pause, resume and a
 * pause flagged isStop as ordinary broadcasts. The manager's state is checked after each, and the
 * stop form must also stop the service itself. Every broadcast is followed by idling the main
 * looper so the receiver has run before the check.
 */
package app.video.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.video.media.broadcast.PlaybackAction;
import com.elnoren.video.player.AudioPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PlaybackReceiverTest {

    @Test
    public void pauseAndResumeBroadcastsReachThePlayerAndStopEndsTheService() {
        String url = "http://localhost/episode1.mp3";
        // Media info with a 60000 ms duration lets the shadow player prepare this url.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class).create().get();
        AudioPlayerService.PlayerManager manager = AudioPlayerService.playerManagerOf(service);
        manager.setPlaylist(Collections.singletonList(url));
        manager.playAt(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isPlaying());

        service.sendBroadcast(new Intent(PlaybackAction.ACTION_PAUSE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isPaused());

        service.sendBroadcast(new Intent(PlaybackAction.ACTION_RESUME));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isPlaying());

        // With isStop set, the pause action stops playback and the service calls stopSelf, rather
        // than just pausing.
        service.sendBroadcast(new Intent(PlaybackAction.ACTION_PAUSE).putExtra("isStop", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isPlaying());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
