/*
 * Reads the episodes from the intent and shows them in a list; the playlist goes to the service's
 * player manager only once the bind completes, so playerManager is null until then and again after
 * a disconnect. The static methods at the end expose private fields to the helper objects built in
 * onCreate, which all receive this activity. dispatchTouchEvent lets the views handle each event
 * first, then tracks vertical drags over the whole screen and finishes the activity on the next
 * finger lift once dismissing is set.
 */
package com.elnoren.video.player;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.video.database.SSVideoPlayListBean;

import app.video.player.AudioEpisodeSelectListener;
import app.video.player.AudioPlayerScreen;
import app.video.player.EpisodeListAdapter;
import app.video.player.PlayerGestureDetector;
import app.video.player.PlayerTouchListener;
import app.video.player.ScrollSeekTask;
import app.video.player.ScrollToSelectionTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a list of audio episodes through AudioPlayerService; "videoListString" holds them as
 * AudioPlayerScreen reads them. A tap on an episode plays it, a downward fling dismisses the
 * screen.
 */
public class AudioPlayerActivity3 extends Activity {

    /**
     * stopPlayback calls through this field directly, so it may only run while the service is
     * connected.
     */
    private AudioPlayerService.PlayerManager playerManager;
    private ListView episodeList;
    private TextView stateView;
    private GestureDetector gestureDetector;
    private final List<SSVideoPlayListBean> episodes = new ArrayList<SSVideoPlayListBean>();
    /**
     * The last value passed to setPlayPosition, in ms.
     */
    private int playPosition;
    /**
     * -1 means no seek is pending; clearPendingSeek restores it.
     */
    private int pendingSeek = -1;
    /**
     * Pixels from the last ACTION_DOWN to the latest move; negative when the finger has moved up.
     */
    private int dragOffset;
    private int seekOffset;
    private float downY;
    private boolean dismissing;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            playerManager = AudioPlayerService.playerManagerOf(((AudioPlayerService.LocalBinder) binder).getService());
            // Each episode's getStrVideoId, in list order, so a row's index in the list is also
            // its index in the manager's playlist.
            List<String> urls = new ArrayList<String>();
            for (SSVideoPlayListBean episode : episodes) {
                urls.add(episode.getStrVideoId());
            }
            playerManager.setPlaylist(urls);
            episodeList.post(new ScrollToSelectionTask(AudioPlayerActivity3.this));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playerManager = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_screen);
        episodeList = (ListView) findViewById(R.id.lvEpisodes);
        stateView = (TextView) findViewById(R.id.tvPlayState);
        episodes.addAll(AudioPlayerScreen.readEpisodes(getIntent().getStringExtra("videoListString")));
        EpisodeListAdapter adapter = new EpisodeListAdapter(this, episodes);
        adapter.setDisplayMode(2);
        adapter.setListener(new AudioEpisodeSelectListener(this));
        episodeList.setAdapter(adapter);
        gestureDetector = new GestureDetector(this, new PlayerGestureDetector(this, this));
        findViewById(R.id.video_view).setOnTouchListener(new PlayerTouchListener(this));
        // BIND_AUTO_CREATE creates the service if needed; the manager arrives later, through the
        // connection callback.
        bindService(new Intent(this, AudioPlayerService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // An upward drag of 50 or more pages the episode list on.
            dragOffset = (int) (ev.getY() - downY);
            // E.g. down at y=400 and now at y=340 gives -60, which qualifies; every later move
            // that is still past -50 posts another task.
            if (dragOffset <= -50) {
                episodeList.post(new ScrollSeekTask(this));
            }
        }
        // Checked after dispatch on every event, so the lift that ends the gesture that set
        // dismissing closes the screen.
        if (ev.getAction() == MotionEvent.ACTION_UP && dismissing) {
            finish();
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        // Pairs with bindService in onCreate; unbinding a connection that is not bound throws.
        unbindService(connection);
        super.onDestroy();
    }

    public static AudioPlayerService.PlayerManager playerManagerOf(AudioPlayerActivity3 activity) {
        return activity.playerManager;
    }

    public static void stopPlayback(AudioPlayerActivity3 activity) {
        activity.playerManager.stop();
    }

    public static void clearPendingSeek(AudioPlayerActivity3 activity) {
        activity.pendingSeek = -1;
    }

    public static void setPlayPosition(AudioPlayerActivity3 activity, int position) {
        activity.playPosition = position;
        // 125000 ms gives 125000/60000 = 2 and 125 % 60 = 5, shown as "02:05"; minutes are not
        // capped, so 3725000 shows "62:05".
        activity.stateView.setText(String.format("%02d:%02d", position / 60000, position / 1000 % 60));
    }

    public static void setDismissing(AudioPlayerActivity3 activity, boolean dismissing) {
        activity.dismissing = dismissing;
    }

    public static GestureDetector gestureDetectorOf(AudioPlayerActivity3 activity) {
        return activity.gestureDetector;
    }

    public static ListView episodeListOf(AudioPlayerActivity3 activity) {
        return activity.episodeList;
    }

    public static int getDragOffset(AudioPlayerActivity3 activity) {
        return activity.dragOffset;
    }

    public static int getSeekOffset(AudioPlayerActivity3 activity) {
        return activity.seekOffset;
    }

    public static void setSeekOffset(AudioPlayerActivity3 activity, int seekOffset) {
        activity.seekOffset = seekOffset;
    }
}
