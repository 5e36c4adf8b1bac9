/*
 * Drives ExtendVideoPlayer through fullscreen with Robolectric's shadow media player, covering
 * clarity switching and a player given only a URL. Each media URL is registered first so that the
 * shadow player can prepare and reach the playing state. firstItem finds the first row of the
 * clarity panel's list, and a tap on it switches the source; the tests check that playback
 * continues and that the choice is carried back when fullscreen closes.
 */
package com.elnoren.videoplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.videoplayer.R;
import com.elnoren.videoplayer.base.ABSVideoView;
import com.elnoren.videoplayer.model.ClarityItem;
import com.elnoren.videoplayer.model.VideoAddress;
import com.elnoren.videoplayer.model.VideoItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ExtendVideoPlayerTest {

    /**
     * Two addresses of one lesson, used as the two clarity choices.
     */
    private static final String SD = "http://localhost/lesson-sd.mp4";
    private static final String HD = "http://localhost/lesson-hd.mp4";

    /**
     * Depth-first search that returns child 0 of the first RecyclerView it meets. It returns null
     * if no RecyclerView exists, or if the first one found has no laid-out children. For panel →
     * layout → RecyclerView, the result is the RecyclerView's first row.
     */
    private static View firstItem(View view) {
        if (view instanceof RecyclerView) {
            return ((RecyclerView) view).getChildAt(0);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstItem(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void choosingAnotherClarityInFullscreenKeepsPlayingFromTheNewAddress() {
        // Registers a 60000 ms duration with no preparation delay, so this URL prepares at once
        // under the shadow player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SD), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(HD), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExtendVideoPlayer player = new ExtendVideoPlayer(activity);
        activity.setContentView(player);
        VideoItem item = new VideoItem();
        VideoAddress address = new VideoAddress();
        // The first clarity entry holds SD and the second holds HD; the test later taps the first
        // row and expects SD.
        address.setCarityList(new ArrayList<>(Arrays.asList(new ClarityItem("标清", SD, ClarityItem.SD),
                new ClarityItem("高清", HD, ClarityItem.HD))));
        item.setAddress(address);
        player.playVideo(item, false, "Lesson");
        player.startPlayback();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ABSVideoView.STATE_PLAYING, player.currentState);

        player.findViewById(R.id.fullscreen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExtendVideoPlayer full = (ExtendVideoPlayer) player.getFullWindowPlayer();
        full.findViewById(R.id.clarity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The clarity button must show the panel before a row can be tapped.
        assertEquals(View.VISIBLE, full.clarityPanel.getVisibility());

        firstItem(full.clarityPanel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, full.clarityPanel.getVisibility());
        // The label and source both switch to the first entry's, and playback stays in the playing
        // state.
        assertEquals("标清", full.getTvClarity().getText().toString());
        assertEquals(SD, full.sourceUrl);
        assertEquals(ABSVideoView.STATE_PLAYING, full.currentState);
        // The tip view must be hidden after the switch.
        assertEquals(View.GONE, full.tipView.getVisibility());
    }

    @Test
    public void aVideoGivenByItsAddressAloneGoesFullscreenAndBack() {
        String url = "http://localhost/f89-plain.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExtendVideoPlayer player = new ExtendVideoPlayer(activity);
        activity.setContentView(player);
        // setUp with a bare URL gives the player no clarity list, so the fullscreen path must work
        // without one.
        player.setUp(url, false, "Lesson");
        player.startPlayback();
        shadowOf(Looper.getMainLooper()).idle();

        player.findViewById(R.id.fullscreen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExtendVideoPlayer full = (ExtendVideoPlayer) player.getFullWindowPlayer();
        assertEquals(ABSVideoView.STATE_PLAYING, full.currentState);

        // In the full-window player the same fullscreen button leaves fullscreen.
        full.findViewById(R.id.fullscreen).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(player.getFullWindowPlayer());
        // Leaving fullscreen must hand playback back still playing and on the same URL.
        assertEquals(ABSVideoView.STATE_PLAYING, player.currentState);
        assertEquals(url, player.url);
    }

    @Test
    public void theClarityChosenInFullscreenStaysAfterLeavingIt() {
        String sd = "http://localhost/f89-sd.mp4";
        String hd = "http://localhost/f89-hd.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sd), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(hd), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExtendVideoPlayer player = new ExtendVideoPlayer(activity);
        activity.setContentView(player);
        VideoItem item = new VideoItem();
        VideoAddress address = new VideoAddress();
        address.setCarityList(new ArrayList<>(Arrays.asList(new ClarityItem("标清", sd, ClarityItem.SD),
                new ClarityItem("高清", hd, ClarityItem.HD))));
        item.setAddress(address);
        player.playVideo(item, false, "Lesson");
        player.startPlayback();
        shadowOf(Looper.getMainLooper()).idle();
        player.findViewById(R.id.fullscreen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExtendVideoPlayer full = (ExtendVideoPlayer) player.getFullWindowPlayer();
        full.findViewById(R.id.clarity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        firstItem(full.clarityPanel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Leaves fullscreen only after the first clarity was chosen, so the inline player must
        // take over that label and address.
        full.findViewById(R.id.fullscreen).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(player.getFullWindowPlayer());
        assertEquals("标清", player.getTvClarity().getText().toString());
        assertEquals(sd, player.url);
    }
}
