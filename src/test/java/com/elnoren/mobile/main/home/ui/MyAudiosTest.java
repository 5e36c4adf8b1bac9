/*
 * Seeds the channel table with one collected channel and makes bind calls reach a real
 * AudioPlayerService, then drives the first grid tile of MyAudios. A click on the state icon makes
 * the channel current. The test then loads a playlist into the service's player manager and plays
 * it. After that, the adapter must report playing and the rebuilt tile must hide its loading view.
 * A second click must pause the manager and stop the adapter reporting playing.
 */
package com.elnoren.mobile.main.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import app.home.adapter.ResourceAdapter;
import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssCollectionsInfo;
import com.elnoren.study.account.AccountManager;
import com.elnoren.video.player.AudioPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;

import rss.task.data.ChannelDao;

@RunWith(RobolectricTestRunner.class)
public class MyAudiosTest {

    @Test
    public void theStateIconOfThePlayingChannelPausesThePlayerAndTheTileFollows() {
        AccountManager.getInstance().currentAccount = null;
        ChannelDao dao = ChannelDao.getInstance(RuntimeEnvironment.getApplication());
        // Emptying the table leaves the saved channel as the only item, so it is tile 0.
        dao.getWritableDatabase().delete(ChannelDao.TABLE, null, null);
        RssCollectionsInfo info = new RssCollectionsInfo();
        info.setSiteId("a1");
        info.setSiteName("Radio One");
        info.setAudioEpisode("12");
        info.setUnitId(AccountManager.getInstance().getAccount().getFid());
        dao.saveCollection(info);
        String url = "http://localhost/a1.mp3";
        // ShadowMediaPlayer needs media info registered for the URL before playing it, here 60000
        // ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class).create().get();
        // Bind calls for AudioPlayerService get this service's binder, so the activity and the
        // test share one player.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService.class), service.binder);
        MyAudios activity = Robolectric.buildActivity(MyAudios.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gvResources);

        ResourceAdapter.ViewHolder tile = (ResourceAdapter.ViewHolder) grid.getAdapter().getView(0, null, grid).getTag();
        assertEquals("共12集", tile.subtitle.getText().toString());
        tile.stateIcon.performClick(); // opens the channel, which plays it
        assertEquals("a1", activity.adapter.getCurrentUuid());
        AudioPlayerService.PlayerManager manager = AudioPlayerService.playerManagerOf(service);
        manager.setPlaylist(Collections.singletonList(url));
        manager.playAt(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.adapter.isPlaying());

        // The tile view is built again so it reflects playback instead of the state from before.
        tile = (ResourceAdapter.ViewHolder) grid.getAdapter().getView(0, null, grid).getTag();
        assertEquals(View.GONE, tile.loadingView.getVisibility());
        tile.stateIcon.performClick();
        assertTrue(manager.isPaused());
        assertFalse(activity.adapter.isPlaying());
    }
}
