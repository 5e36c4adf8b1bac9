/*
 * Exercises ListVideoPlayer under Robolectric by handing playList a two-item list and checking
 * which item, title, clarity label and url the player settles on. The item helper builds each
 * VideoItem with its clarity options. The first test moves on with the next button. The second
 * registers the clips with ShadowMediaPlayer, lets playback run past the end on the main looper
 * clock, and expects the player to advance by itself to index 1.
 */
package com.elnoren.videoplayer.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.elnoren.videoplayer.R;
import com.elnoren.videoplayer.base.ABSVideoView;
import com.elnoren.videoplayer.model.ClarityItem;
import com.elnoren.videoplayer.model.VideoAddress;
import com.elnoren.videoplayer.model.VideoItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ListVideoPlayerTest {

    /**
     * Builds a named VideoItem whose VideoAddress carries the clarities in the order given. The
     * varargs are copied into a new ArrayList, so the player gets a modifiable list rather than
     * the fixed-size Arrays.asList view.
     */
    private static VideoItem item(String name, ClarityItem... clarities) {
        VideoItem item = new VideoItem();
        item.setName(name);
        VideoAddress address = new VideoAddress();
        address.setCarityList(new ArrayList<>(Arrays.asList(clarities)));
        item.setAddress(address);
        return item;
    }

    @Test
    public void listPlaysDefaultClarityAndNextButtonMovesToTheNextVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListVideoPlayer player = new ListVideoPlayer(activity);
        activity.setContentView(player);
        List<VideoItem> list = Arrays.asList(
                item("Lesson 1", new ClarityItem("标清", "http://localhost/1sd.mp4", ClarityItem.SD),
                        new ClarityItem("高清", "http://localhost/1hd.mp4", ClarityItem.HD)),
                item("Lesson 2", new ClarityItem("标清", "http://localhost/2sd.mp4", ClarityItem.SD)));

        player.playList(list, false);

        TextView title = (TextView) player.findViewById(R.id.title);
        TextView clarity = (TextView) player.findViewById(R.id.clarity);
        assertEquals("Lesson 1", title.getText().toString());
        // Lesson 1 offers an SD and an HD entry, and the player is expected to pick the HD one
        // even though it is listed second.
        assertEquals("高清", clarity.getText().toString());
        // url follows the chosen clarity, so it is the HD address, not the first address in the
        // list.
        assertEquals("http://localhost/1hd.mp4", player.url);

        player.findViewById(R.id.play_next).performClick();
        // Runs whatever the click posted to the main looper before the title and clarity are read
        // again.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Lesson 2", title.getText().toString());
        // Lesson 2 has only an SD entry, so that one is chosen and shown.
        assertEquals("标清", clarity.getText().toString());
        assertEquals(1, player.getPlayingPosition());
        assertEquals("http://localhost/2sd.mp4", player.url);
    }

    @Test
    public void whenAVideoEndsTheNextOneOfTheListPlays() {
        String first = "http://localhost/f89-list-1.mp4";
        String second = "http://localhost/f89-list-2.mp4";
        // ShadowMediaPlayer only plays sources it has media info for; MediaInfo(60000, 0) gives
        // each clip a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListVideoPlayer player = new ListVideoPlayer(activity);
        activity.setContentView(player);
        player.playList(Arrays.asList(item("Lesson 1", new ClarityItem("标清", first, ClarityItem.SD)),
                item("Lesson 2", new ClarityItem("标清", second, ClarityItem.SD))), false);
        player.startPlayback();
        shadowOf(Looper.getMainLooper()).idle();
        // The player must already be playing, or the 61 seconds below would not reach the end of
        // the clip.
        assertEquals(ABSVideoView.STATE_PLAYING, player.currentState);

        // Advancing the looper clock by 61 s passes the 60 s duration, so the shadow player
        // completes and the list player should start the next item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        assertEquals(1, player.getPlayingPosition());
        assertEquals(second, player.url);
        assertEquals("Lesson 2", ((TextView) player.findViewById(R.id.title)).getText().toString());
    }
}
