/*
 * Builds the episode list from the launching intent, binds it to an adapter whose clicks go to an
 * EpisodeClickListener, and selects the first episode. Selecting leads to playVideo, which stops
 * the current video and starts a DownloadCheckTask thread with the url; playback itself begins
 * only in the handler, once a message with what 3 arrives while ready is set. Public static
 * accessors take the screen as an owner argument so helpers in the package can read and write its
 * fields. The controls fade and the drawer slides with 200 ms animations.
 */
package app.video.player;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.elnoren.mobile.R;
import com.elnoren.video.database.SSVideoPlayListBean;
import com.elnoren.video.document.VideoSeriesInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the episodes of a series. "videoListString" holds them as JSON: an array of videos with
 * their "url" and "title"; "SeriesInfo" is the series. A tap on the video shows or hides the
 * controls, the episode button slides the episode drawer in; a cached episode plays from its file.
 */
public class AudioPlayerScreen extends Activity {

    public View controlsView;
    public View drawerView;
    public VideoView videoView;
    public TextView titleView;
    public ListView episodeList;
    public EpisodeAdapter episodeAdapter;
    public VideoSeriesInfo videoInfo;
    public PlaybackController playbackController;
    public AudioFocusHelper focusHelper;
    public final List<SSVideoPlayListBean> episodes = new ArrayList<SSVideoPlayListBean>();
    /** 1-based index of the episode playing; 0 before the first. */
    public int currentIndex;
    public int loadedCount;
    public boolean hasMorePages;
    public SSVideoPlayListBean currentEpisode;
    public boolean animating;
    public boolean drawerOpen;
    public boolean cached;
    public boolean ready;
    public String playPath;
    /**
     * Created while the screen is built on the main thread, so messages are handled there; the
     * ready and isFinishing checks drop a start request that comes after playVideo cleared ready
     * or after the screen began closing.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3 && ready && !isFinishing()) {
                videoView.setVideoPath(playPath);
                // Focus is taken before start, and refresh then sets the state label to match the
                // player.
                focusHelper.acquireFocus();
                videoView.start();
                playbackController.refresh();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_screen);
        controlsView = findViewById(R.id.llPlayControls);
        drawerView = findViewById(R.id.llEpisodeDrawer);
        videoView = (VideoView) findViewById(R.id.video_view);
        titleView = (TextView) findViewById(R.id.tvTitle);
        episodeList = (ListView) findViewById(R.id.lvEpisodes);
        playbackController = new PlaybackController(videoView, (TextView) findViewById(R.id.tvPlayState));
        focusHelper = new AudioFocusHelper(this, playbackController);
        videoInfo = (VideoSeriesInfo) getIntent().getSerializableExtra("SeriesInfo");
        // A missing or malformed extra yields an empty list, so the screen opens with nothing
        // selected.
        episodes.addAll(readEpisodes(getIntent().getStringExtra("videoListString")));
        // Records how many episodes came from the intent.
        loadedCount = episodes.size();
        episodeAdapter = new EpisodeAdapter(this, episodes);
        episodeAdapter.setDisplayMode(2);
        // Kept in its own overridable method so VideoPlayerScreen can install its own listener.
        setEpisodeCallback();
        episodeList.setAdapter(episodeAdapter);
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleControls();
            }
        });
        findViewById(R.id.btnEpisodes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDrawer();
            }
        });
        // The drawer starts hidden, matching drawerOpen being false.
        drawerView.setVisibility(View.GONE);
        if (!episodes.isEmpty()) {
            // Index 0 is the adapter's 0-based position of the first episode, the same path a tap
            // on that row takes.
            new EpisodeClickListener(this).onEpisodeSelected(0);
        }
    }

    public void setEpisodeCallback() {
        episodeAdapter.setCallback(new EpisodeClickListener(this));
    }

    public void toggleControls() {
        // animating stays true until something calls setAnimating(false), so taps during the fade,
        // or before that reset, are ignored.
        if (animating) {
            return;
        }
        animating = true;
        // The current visibility picks the direction: hidden controls fade in, visible ones fade
        // out.
        boolean show = controlsView.getVisibility() != View.VISIBLE;
        Animation animation = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(200);
        animation.setAnimationListener(controlsListener(show));
        controlsView.startAnimation(animation);
    }

    public Animation.AnimationListener controlsListener(boolean show) {
        // Overridable so the subclass can supply its own show and hide listeners.
        return show ? new ControlsShowListener(this) : new ControlsHideListener(this);
    }

    public void toggleDrawer() {
        int width = getResources().getDimensionPixelSize(R.dimen.video_episode_drawer_width);
        // Closing here is immediate, with no animation; only opening slides.
        if (drawerOpen) {
            drawerOpen = false;
            drawerView.setVisibility(View.GONE);
            return;
        }
        drawerOpen = true;
        drawerView.setVisibility(View.VISIBLE);
        // Starts shifted right by the drawer's width and moves to 0, so the drawer enters from the
        // right edge.
        Animation slide = new TranslateAnimation(width, 0, 0, 0);
        slide.setDuration(200);
        slide.setAnimationListener(new MarginIncreaseListener(this, 0));
        drawerView.startAnimation(slide);
    }

    /** Episodes from a JSON array (or an object with it under "list") of videos with "url" and "title". */
    public static List<SSVideoPlayListBean> readEpisodes(String json) {
        List<SSVideoPlayListBean> list = new ArrayList<SSVideoPlayListBean>();
        // Null or empty input returns an empty list without parsing.
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            String text = json.trim();
            // Text starting with [ is the array itself; otherwise it must be an object, and a
            // missing list key gives null, which the loop guard treats as empty.
            JSONArray array = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text).optJSONArray("list");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject video = array.optJSONObject(i);
                // Entries that aren't objects or that lack a url are skipped: for
                // [{"url":"a","title":"One"},{"title":"Two"}] only One is kept.
                if (video != null && !TextUtils.isEmpty(video.optString("url"))) {
                    SSVideoPlayListBean bean = new SSVideoPlayListBean();
                    // The url becomes the video id, which getPlayUrl later returns as the address
                    // to play.
                    bean.setStrVideoId(video.optString("url"));
                    bean.setStrVideoName(video.optString("title"));
                    bean.setStrVideoFileName(video.optString("title"));
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            // Malformed JSON fails in a constructor before any entry is added, so the caller gets
            // an empty list.
            e.printStackTrace();
        }
        return list;
    }

    public static void setAnimating(AudioPlayerScreen owner, boolean animating) {
        owner.animating = animating;
    }

    public static void setCached(AudioPlayerScreen owner, boolean cached) {
        owner.cached = cached;
    }

    public static boolean isTempPlayback(AudioPlayerScreen owner) {
        return owner.getIntent().getBooleanExtra("isTempPlay", false);
    }

    public static void setPlayPath(AudioPlayerScreen owner, String playPath) {
        owner.playPath = playPath;
    }

    public static void setReady(AudioPlayerScreen owner, boolean ready) {
        owner.ready = ready;
    }

    public static int getCurrentIndex(AudioPlayerScreen owner) {
        return owner.currentIndex;
    }

    public static void setCurrentIndex(AudioPlayerScreen owner, int currentIndex) {
        owner.currentIndex = currentIndex;
    }

    public static int getLoadedCount(AudioPlayerScreen owner) {
        return owner.loadedCount;
    }

    public static boolean getHasMorePages(AudioPlayerScreen owner) {
        return owner.hasMorePages;
    }

    public static List<SSVideoPlayListBean> getEpisodes(AudioPlayerScreen owner) {
        return owner.episodes;
    }

    public static SSVideoPlayListBean getCurrentEpisode(AudioPlayerScreen owner) {
        return owner.currentEpisode;
    }

    public static void setCurrentEpisode(AudioPlayerScreen owner, SSVideoPlayListBean episode) {
        owner.currentEpisode = episode;
    }

    public static String getPlayUrl(AudioPlayerScreen owner, SSVideoPlayListBean episode) {
        // Returns the id, which readEpisodes set to the episode's url.
        return episode.getStrVideoId();
    }

    public static String getLogTag(AudioPlayerScreen owner) {
        return owner.getClass().getSimpleName();
    }

    public static void updateEpisodeView(AudioPlayerScreen owner) {
        owner.updateEpisodeView();
    }

    public static void playVideo(AudioPlayerScreen owner, String url) {
        owner.playVideo(url);
    }

    /** Highlights the current episode and shows its name. */
    public void updateEpisodeView() {
        // currentIndex is 1-based and the adapter 0-based, so index 3 highlights row 2;
        // currentEpisode must already be set before this runs.
        episodeAdapter.setSelectedIndex(currentIndex - 1);
        episodeAdapter.notifyDataSetChanged();
        titleView.setText(currentEpisode.getStrVideoName());
    }

    /** Stops what plays, then checks in the background whether the video is cached. */
    public void playVideo(String url) {
        // Clearing ready first makes the handler ignore any start message for the previous video
        // until ready is set again.
        ready = false;
        videoView.stopPlayback();
        // The cache check runs off the main thread and is given this screen and the url to decide
        // what to play.
        new Thread(new DownloadCheckTask(this, url)).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing when the screen leaves the foreground keeps the video from playing while hidden;
        // the label is refreshed too.
        playbackController.pausePlayback();
    }

    @Override
    protected void onDestroy() {
        // Focus is given back before the activity finishes tearing down.
        focusHelper.releaseFocusIfHeld();
        super.onDestroy();
    }
}
