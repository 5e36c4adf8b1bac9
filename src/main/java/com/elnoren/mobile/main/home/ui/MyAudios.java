/*
 * Lists the user's audio channels in a grid, read from the local channel store and converted to
 * resource items, and marks the one that is playing. It binds to AudioPlayerService without
 * starting it; on connect it subscribes to the player's state and sets the mark, and on disconnect
 * it clears the mark. A tap opens the channel's screen, while a tap on the icon of the current
 * channel pauses or resumes instead. onDestroy removes the play state listener and unbinds the
 * service.
 */
package com.elnoren.mobile.main.home.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.GridView;

import app.home.adapter.AudioAdapter;
import app.home.adapter.AudioListener;
import app.home.adapter.ResourceAdapter;
import rss.task.ChannelConverter;
import rss.task.data.ChannelDao;

import com.elnoren.mobile.IResourceInfo;
import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.mobile.rss.RssCollectionsInfo;
import com.elnoren.mobile.rss.ui.RssChannelContentActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.video.player.AudioPlayerService;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's audio channels (the categories given in the "cataIds" extra, all when absent). While
 * the audio player service runs, the playing channel is marked and its icon pauses or resumes it.
 */
public class MyAudios extends Activity implements ResourceAdapter.Selector {
    public List<IResourceInfo> audios = new ArrayList<>();
    public AudioAdapter adapter;
    public AudioPlayerService service;
    /**
     * Created with the activity so the same instance is added on connect and removed in onDestroy.
     */
    public AudioPlayerService.PlayStateListener playStateListener = new AudioListener(this);
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((AudioPlayerService.LocalBinder) binder).getService();
            AudioPlayerService.PlayerManager manager = AudioPlayerService.playerManagerOf(service);
            manager.addPlayStateListener(playStateListener);
            // Maps the player to setPlayState's codes, checking playing first: playing gives 1,
            // paused gives 2, anything else gives 0.
            setPlayState(MyAudios.this, manager.isPlaying() ? 1 : manager.isPaused() ? 2 : 0);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            setPlayState(MyAudios.this, 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resources);
        findViewById(R.id.searchBar).setVisibility(View.GONE);
        GridView grid = (GridView) findViewById(R.id.gvResources);
        adapter = new AudioAdapter(this, audios);
        adapter.setSelector(this);
        grid.setAdapter(adapter);
        loadChannels();
        // Flag 0: only attaches to a player service that is already running.
        bindService(new Intent(this, AudioPlayerService.class), connection, 0);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed only if a connection was made; unbindService runs either way,
        // matching the bind in onCreate.
        if (service != null) {
            AudioPlayerService.playerManagerOf(service).removePlayStateListener(playStateListener);
        }
        unbindService(connection);
        super.onDestroy();
    }

    public void loadChannels() {
        int[] cataIds = getIntent().getIntArrayExtra("cataIds");
        ChannelDao dao = ChannelDao.getInstance(this);
        String fid = AccountManager.getInstance().getAccount().getFid();
        // Guests query collections by fid only, while a signed-in user's query also filters by
        // uid; cataIds is passed to the DAO unchanged, null included.
        List<RssCollectionsInfo> collections = AccountManager.getInstance().isGuest()
                ? dao.queryCollections(cataIds, fid, false)
                : dao.queryCollectionsByUser(cataIds, fid, AccountManager.getInstance().getAccount().getUid(), false);
        // Each call rebuilds the list from scratch and then tells the adapter to redraw.
        audios.clear();
        for (RssCollectionsInfo collection : collections) {
            audios.add(ChannelConverter.fromCollection(collection));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void select(int position, boolean fromIcon) {
        // A position past the end of the list is ignored.
        if (position >= audios.size()) {
            return;
        }
        // The cast requires every entry that loadChannels added to be an RssChannelInfo.
        RssChannelInfo channel = (RssChannelInfo) audios.get(position);
        // Playback is controlled only by an icon tap on the channel the adapter marks as current,
        // with the service bound. A player that is neither playing nor paused is left alone.
        if (fromIcon && service != null && channel.getUuid().equals(adapter.getCurrentUuid())) {
            AudioPlayerService.PlayerManager manager = AudioPlayerService.playerManagerOf(service);
            if (manager.isPlaying()) {
                manager.pause();
            } else if (manager.isPaused()) {
                manager.resume();
            }
            return;
        }
        if (fromIcon) {
            // The channel's screen plays it; it shows as loading until the player starts.
            adapter.setCurrentUuid(channel.getUuid());
            setPlayState(this, 0);
        }
        Intent intent = new Intent(this, RssChannelContentActivity.class);
        intent.putExtra("channelInfo", channel);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /** 1 playing, 2 paused or finished, 0 stopped. */
    public static void setPlayState(MyAudios audios, int state) {
        // Only state 1 lights the playing mark; states 2 and 0 both pass false.
        audios.adapter.setPlaying(state == 1);
        audios.adapter.notifyDataSetChanged();
    }
}
