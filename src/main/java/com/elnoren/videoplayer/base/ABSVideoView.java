/*
 * Wraps an Android MediaPlayer in a FrameLayout. playVideo only stores the url, title and looping
 * flag. startPlayback then builds a fresh player, attaches the render surface and prepares
 * asynchronously, and onPrepared seeks and starts. MediaPlayer callbacks change currentState only
 * through setStateAndUi, so subclasses can react to every change. The surface is kept in a field,
 * so whichever of player and surface appears second connects them. An error after a network change
 * posts a SeekOnStartRunnable with the failed position instead of entering STATE_ERROR.
 */
package com.elnoren.videoplayer.base;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.video.listener.SeekOnStartRunnable;
import app.video.listener.VideoNetworkStateListener;
import app.video.player.common.Logger;
import app.video.player.common.NetworkMonitor;
import app.video.player2.VideoSurfaceListener;

import video.ui.OrientationHelper;

import java.io.IOException;

/**
 * 播放器底层：用 MediaPlayer 播放 url，画面画在 surface_container 中的渲染视图上。
 * 网络类型变化后出的错，从出错的位置重新播放。
 */
public abstract class ABSVideoView extends FrameLayout implements VideoSurfaceListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener {

    /**
     * Playback states held in currentState. The position and duration getters treat NORMAL,
     * PREPARING and ERROR as having no valid player data.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    public int currentState = STATE_NORMAL;
    public Context activityContext;
    public String url = "";
    public String title = "";
    public boolean looping;
    /**
     * Milliseconds to seek to when the next prepare finishes; onPrepared clears it, so it applies
     * to one start only.
     */
    public long seekOnStart;
    // 暂停后等待继续播放
    public boolean pendingResume;
    public String currentNetwork = "";
    /**
     * When set, the next onError restarts from the error position instead of showing an error, and
     * onError clears it again.
     */
    public boolean networkChanged;
    public MediaPlayer mediaPlayer;
    /**
     * Last surface reported by the render view, or null once it is destroyed; lets a player
     * created later attach to a surface that already exists.
     */
    public Surface surface;
    /**
     * Non-null once the render view has been created; addRenderView uses it as its created-once
     * flag.
     */
    public OrientationHelper orientationHelper;
    public ViewGroup textureContainer;
    public NetworkMonitor networkMonitor;
    public int rotate;

    public ABSVideoView(Context context) {
        super(context);
        init(context);
    }

    public ABSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs from both constructors, so a subclass override executes before that subclass's own
     * field initializers, and getLayoutId must not rely on them. The network monitor is created
     * here but registered only in startPlayback.
     */
    public void init(Context context) {
        activityContext = context;
        View.inflate(context, getLayoutId(), this);
        textureContainer = (ViewGroup) findViewById(com.elnoren.videoplayer.R.id.surface_container);
        networkMonitor = new NetworkMonitor(context, new VideoNetworkStateListener(this));
        currentNetwork = NetworkMonitor.getNetworkName(context);
    }

    public abstract int getLayoutId();

    /**
     * Remembers what to play; playback starts with startPlayback.
     */
    public boolean playVideo(String url, boolean looping, String title) {
        // Null becomes an empty string. The result is true only for a non-empty url, so null gives
        // false. Nothing plays until startPlayback.
        this.url = url == null ? "" : url;
        this.looping = looping;
        this.title = title == null ? "" : title;
        return this.url.length() > 0;
    }

    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    public void startPlayback() {
        // The previous player is released first, so two players never run at once.
        releasePlayer();
        pendingResume = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        // Listeners are set before prepareAsync so no prepared, error or info event can be missed.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setLooping(looping);
        networkMonitor.register();
        addRenderView();
        // If the surface is not ready yet, onSurfaceAvailable attaches it when it arrives.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        // The state becomes PREPARING before the data source is set, so a failure in setDataSource
        // or prepareAsync ends in STATE_ERROR.
        setStateAndUi(STATE_PREPARING);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Logger.info("play failed " + url + " " + e);
            setStateAndUi(STATE_ERROR);
        }
    }

    /**
     * Plays the same url again from the start position set before.
     */
    public void restartPlayback() {
        startPlayback();
    }

    public void onVideoPause() {
        // Only a playing video pauses; while BUFFERING or PREPARING this does nothing and
        // pendingResume is left unchanged.
        if (mediaPlayer != null && currentState == STATE_PLAYING) {
            mediaPlayer.pause();
            pendingResume = true;
            setStateAndUi(STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        // pendingResume is cleared even when nothing is resumed.
        pendingResume = false;
        if (mediaPlayer != null && currentState == STATE_PAUSE) {
            mediaPlayer.start();
            setStateAndUi(STATE_PLAYING);
        }
    }

    public long getCurrentPositionWhenPlaying() {
        // Returns 0 while there is no player or its state has no known position; for example,
        // right after startPlayback the state is PREPARING, so the result is 0.
        if (mediaPlayer == null || currentState == STATE_NORMAL || currentState == STATE_PREPARING || currentState == STATE_ERROR) {
            return 0;
        }
        return mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        if (mediaPlayer == null || currentState == STATE_NORMAL || currentState == STATE_PREPARING || currentState == STATE_ERROR) {
            return 0;
        }
        return mediaPlayer.getDuration();
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            // Nulling the field makes a second call a no-op; currentState is not touched here.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void release() {
        releasePlayer();
        // Full teardown: unlike releasePlayer, this also unregisters the network monitor and
        // resets the state to NORMAL.
        networkMonitor.unregister();
        setStateAndUi(STATE_NORMAL);
    }

    /**
     * Subclasses override this to update their UI and must call super so currentState stays
     * correct.
     */
    public void setStateAndUi(int state) {
        currentState = state;
    }

    /**
     * 渲染视图加在 surface_container 中，只加一次
     */
    public void addRenderView() {
        // Returns early if the view was already created or the layout has no surface_container, so
        // repeated starts reuse one render view.
        if (orientationHelper != null || textureContainer == null) {
            return;
        }
        orientationHelper = new OrientationHelper();
        orientationHelper.createRenderView(getContext(), textureContainer, rotate, this, null);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The seek comes before start so playback begins at the saved position. Clearing
        // seekOnStart means a later prepare starts from 0.
        if (seekOnStart > 0) {
            mp.seekTo((int) seekOnStart);
            seekOnStart = 0;
        }
        mp.start();
        setStateAndUi(STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setStateAndUi(STATE_COMPLETE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (networkChanged) {
            // 网络类型变了：从出错的位置重新播放
            networkChanged = false;
            // The position is read from the failing player and handed to a runnable posted on this
            // view, so it runs after this callback returns.
            post(new SeekOnStartRunnable(this, mp.getCurrentPosition()));
            // Returning true marks the error as handled, so MediaPlayer does not go on to call
            // onCompletion.
            return true;
        }
        setStateAndUi(STATE_ERROR);
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setStateAndUi(STATE_BUFFERING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && currentState == STATE_BUFFERING) {
            setStateAndUi(STATE_PLAYING);
        }
        return false;
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceDestroyed(Surface surface) {
        // The player is detached before the reference is dropped, so it stops drawing into a
        // surface that is going away.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        this.surface = null;
    }

    @Override
    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
    }

    @Override
    public boolean shouldReleaseSurface(Surface surface) {
        return true;
    }
}
