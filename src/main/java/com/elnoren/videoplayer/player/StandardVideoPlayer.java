package com.elnoren.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.elnoren.videoplayer.R;
import com.elnoren.videoplayer.base.ABSBaseVideoPlayer;
import com.elnoren.videoplayer.base.ABSVideoPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 普通播放器：标准布局上加顶部栏、控制层（清晰度/列表面板、提示、锁屏）和横屏底部栏，
 * 播放状态变化时回调 onLoading/onResume/onPaused 等，供子类显示或隐藏自己的控件。
 */
public class StandardVideoPlayer extends ABSVideoPlayer {

    public View topBar;
    public View bottomBar;
    public View tipView;
    public View lockButton;
    public View noticeView;
    public View progressView;
    // 清晰度或播放列表面板
    public ViewGroup clarityPanel;

    public int playState;
    public int progressState;
    public int bufferState;
    public long playPosition;
    public long startPosition;
    public boolean cacheEnabled;
    public File cacheFile;
    public boolean preferOnline = true;
    public String sourceUrl;
    public String sourceName;
    public String sourceTitle;
    public Map<String, String> headers = new HashMap<>();

    public StandardVideoPlayer(Context context) {
        super(context);
    }

    public StandardVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardVideoPlayer(Context context, Boolean isLooping) {
        super(context);
        looping = isLooping != null && isLooping;
    }

    public int getTopViewId() {
        return 0;
    }

    public int getControlContainerId() {
        return 0;
    }

    public int getBottomLandViewId() {
        return 0;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        onInitView(context);
    }

    /**
     * 把子类给的顶部栏、控制层和横屏底部栏放进标准布局
     */
    public void onInitView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        topBar = topContainer;
        bottomBar = bottomContainer;
        if (getTopViewId() != 0) {
            inflater.inflate(getTopViewId(), (ViewGroup) topContainer, true);
        }
        if (getControlContainerId() != 0) {
            View control = inflater.inflate(getControlContainerId(), this, false);
            addView(control, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (getBottomLandViewId() != 0) {
            inflater.inflate(getBottomLandViewId(), (ViewGroup) bottomContainer, true);
        }
        clarityPanel = (ViewGroup) findViewById(R.id.clarity_panel);
        tipView = findViewById(R.id.video_tip);
        lockButton = findViewById(R.id.lock_screen);
        noticeView = findViewById(R.id.video_notice);
        progressView = findViewById(R.id.video_progress);
    }

    public boolean playVideo(String url, boolean isLooping, File cacheFile, String title) {
        this.cacheFile = cacheFile;
        cacheEnabled = cacheFile != null;
        sourceUrl = url;
        sourceName = url;
        sourceTitle = title;
        return playVideo(url, isLooping, title);
    }

    /**
     * 从 playPosition 开始播放当前地址
     */
    public void prepareCurrentItem() {
        setSeekOnStart(playPosition);
        startPlayback();
    }

    public void pausePlayer() {
        startPosition = getCurrentPositionWhenPlaying();
        onVideoPause();
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        onPlaybackStopped();
    }

    /**
     * 换用已准备好的 MediaPlayer 继续播放（切换清晰度）
     */
    public void replaceMediaPlayer(MediaPlayer player) {
        releasePlayer();
        mediaPlayer = player;
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnInfoListener(this);
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.start();
        setStateAndUi(STATE_PLAYING);
    }

    public void showView(View view, int visibility) {
        setViewVisibility(view, visibility);
    }

    @Override
    public void setStateAndUi(int state) {
        int oldState = playState;
        super.setStateAndUi(state);
        playState = state;
        switch (state) {
            case STATE_NORMAL:
                onReset();
                break;
            case STATE_PREPARING:
                onLoading();
                break;
            case STATE_PLAYING:
                if (oldState == STATE_PAUSE) {
                    onPlaybackResumed();
                }
                onResume();
                break;
            case STATE_BUFFERING:
                onBuffering();
                break;
            case STATE_PAUSE:
                onPaused();
                break;
            case STATE_COMPLETE:
                onCompletion();
                onRelease();
                break;
            case STATE_ERROR:
                onError();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        super.onPrepared(mp);
        onPrepared();
    }

    @Override
    public void hideAllWidgets() {
        onHideControls();
    }

    public void onHideControls() {
        super.hideAllWidgets();
    }

    @Override
    public void refreshControls() {
        super.refreshControls();
        long duration = getDuration();
        progressState = duration > 0 ? (int) (getCurrentPositionWhenPlaying() * 100 / duration) : 0;
    }

    @Override
    public void setSecondaryProgressAndText(int percent) {
        super.setSecondaryProgressAndText(percent);
        bufferState = percent;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        onSeekComplete();
    }

    @Override
    public void applyFullWindow(Context context, ABSBaseVideoPlayer target, FrameLayout layout) {
        copyPlayerState(this, target);
        super.applyFullWindow(context, target, layout);
    }

    @Override
    public void attachView(View view, ViewGroup container, ABSVideoPlayer videoPlayer) {
        copyStateFrom(view, container, videoPlayer);
    }

    /**
     * 退出全屏：原播放器接回全屏播放器的播放
     */
    public void copyStateFrom(View thisView, ViewGroup container, ABSVideoPlayer oldPlayer) {
        super.attachView(thisView, container, oldPlayer);
    }

    /**
     * 进入全屏：新播放器带上原播放器的地址、缓存和请求头
     */
    public void copyPlayerState(ABSBaseVideoPlayer oldPlayer, ABSBaseVideoPlayer newPlayer) {
        StandardVideoPlayer from = (StandardVideoPlayer) oldPlayer;
        StandardVideoPlayer to = (StandardVideoPlayer) newPlayer;
        to.cacheEnabled = from.cacheEnabled;
        to.cacheFile = from.cacheFile;
        to.headers = from.headers;
        to.sourceUrl = from.sourceUrl;
        to.sourceName = from.sourceName;
        to.sourceTitle = from.sourceTitle;
        to.progressState = from.progressState;
        to.bufferState = from.bufferState;
    }

    public void onReset() {
        showView(tipView, GONE);
    }

    public void onLoading() {
        showView(tipView, GONE);
    }

    public void onResume() {
        showView(tipView, GONE);
    }

    public void onPlaybackResumed() {
    }

    public void onBuffering() {
    }

    public void onPaused() {
    }

    public void onPrepared() {
    }

    public void onCompletion() {
        showView(clarityPanel, GONE);
    }

    public void onRelease() {
        release();
    }

    public void onError() {
        showView(tipView, GONE);
    }

    public void onPlaybackStopped() {
        cancelProgressTimer();
    }

    public void onSeekComplete() {
    }
}
