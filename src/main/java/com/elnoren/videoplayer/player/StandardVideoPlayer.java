/*
 * Adds a top bar, control layer and landscape bottom bar supplied by subclasses to the standard
 * layout. Every state change becomes a hook call such as onLoading, onResume, onPaused or
 * onCompletion, which subclasses override to show or hide their own views. A seek-bar percentage
 * or a skip is turned into a millisecond currentPosition, and onSeekTouchUp applies it. The played
 * and buffered percentages are kept in progressState and bufferState, and copyPlayerState carries
 * them, with the source fields, into the fullscreen player.
 */
package com.elnoren.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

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

    public static final int SEEK_SOURCE_PROGRESS = 0;
    public static final int SKIP_TIME = 10000;

    /**
     * 用户拖动进度到 position（毫秒）；canSeek 为 false 时没有跳过去
     */
    public interface PlayerCallback {
        void onSeek(int source, int position, boolean canSeek);

        void onFullscreenSeek(int source, int position, boolean canSeek);
    }

    public View topBar;
    public View bottomBar;
    public View tipView;
    public View lockButton;
    public View noticeView;
    public View progressView;
    // 清晰度或播放列表面板
    public ViewGroup clarityPanel;
    // 画面上方的浮层（如视频中的题目）
    public ViewGroup upperView;
    public TextView subtitleView;
    public TextView skipButton;
    public View speedView;
    public View placeholderView;
    public TextView seekTimeView;
    public View fullscreenSeekHolder;
    public TextView fullscreenSeekTimeView;
    public PlayerCallback playerCallback;
    // 拖动来源：进度条
    public int seekSource = SEEK_SOURCE_PROGRESS;
    public boolean isTrackingTouch;
    /**
     * Copied from the base prepared flag on every state change; gates seeking, skipping and speed
     * changes.
     */
    public boolean isPrepared;
    public boolean hasVideoLoaded;
    public boolean seekable = true;
    /**
     * Seek target in milliseconds, set by the seek bar, skipForward and each progress refresh, and
     * applied by onSeekTouchUp.
     */
    public int currentPosition;
    /**
     * Point of the last ACTION_DOWN on the texture container, reported to onSurfaceTouch when the
     * surface is clicked.
     */
    public float lastTouchX;
    public float lastTouchY;

    /**
     * Mirrors the last state passed to setStateAndUi, so the next call can tell whether it is
     * leaving STATE_PAUSE.
     */
    public int playState;
    /**
     * Played percentage from 0 to 100, computed in onProgressUpdate.
     */
    public int progressState;
    /**
     * Last buffering percentage from setSecondaryProgressAndText, fed back in by refreshControls.
     */
    public int bufferState;
    public long playPosition;
    public long startPosition;
    public boolean cacheEnabled;
    public File cacheFile;
    public boolean preferOnline = true;
    public String sourceUrl;
    public String sourceName;
    public String sourceTitle;
    /**
     * The same map instance is handed to a fullscreen player by copyPlayerState.
     */
    public Map<String, String> headers = new HashMap<>();

    public StandardVideoPlayer(Context context) {
        super(context);
    }

    public StandardVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardVideoPlayer(Context context, Boolean isLooping) {
        super(context);
        // Null counts as not looping. This runs after the super constructor, so init has already
        // run with looping still false.
        looping = isLooping != null && isLooping;
    }

    /**
     * Each of these three ids defaults to 0, meaning no extra layout; subclasses return a layout
     * resource to add one.
     */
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
            // Inflated straight into topContainer with attachToRoot true; the landscape bottom bar
            // is added to bottomContainer the same way below.
            inflater.inflate(getTopViewId(), (ViewGroup) topContainer, true);
        }
        if (getControlContainerId() != 0) {
            // The control layer is inflated without attaching and then added as the last child,
            // filling the whole player, so it lies above the earlier children.
            View control = inflater.inflate(getControlContainerId(), this, false);
            addView(control, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (getBottomLandViewId() != 0) {
            inflater.inflate(getBottomLandViewId(), (ViewGroup) bottomContainer, true);
        }
        // These lookups run after the extra layouts are added, so the ids may come from any of
        // them; a missing id leaves its field null.
        clarityPanel = (ViewGroup) findViewById(R.id.clarity_panel);
        tipView = findViewById(R.id.video_tip);
        lockButton = findViewById(R.id.lock_screen);
        noticeView = findViewById(R.id.video_notice);
        progressView = findViewById(R.id.video_progress);
        upperView = (ViewGroup) findViewById(R.id.video_upper);
        subtitleView = (TextView) findViewById(R.id.video_subtitle);
        skipButton = (TextView) findViewById(R.id.video_skip);
        seekTimeView = (TextView) findViewById(R.id.video_progress);
        placeholderView = overlayView;
        if (skipButton != null) {
            skipButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipForward();
                }
            });
        }
        if (textureContainer != null) {
            textureContainer.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the down position is stored; it is the point later reported to
                    // onSurfaceTouch.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        lastTouchX = event.getX();
                        lastTouchY = event.getY();
                    }
                    gestureDetector.onTouchEvent(event);
                    // Returning false leaves the event unconsumed, so the container's other touch
                    // handling still receives it.
                    return false;
                }
            });
        }
    }

    public boolean setUp(String url, boolean isLooping, String title) {
        return playVideo(url, isLooping, title);
    }

    public void startPlay() {
        startPlayback();
    }

    /**
     * 换一条线路：从当前位置接着播新地址
     */
    public void switchLine(String url) {
        // The position is read before playVideo and startPlayback, because startPlayback releases
        // the current player and the position would then read 0.
        setSeekOnStart(getCurrentPositionWhenPlaying());
        playVideo(url, looping, title);
        startPlayback();
    }

    public void setSubtitle(String text) {
        if (subtitleView != null) {
            subtitleView.setText(text);
            subtitleView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        }
    }

    public ViewGroup getUpperView() {
        return upperView;
    }

    public MediaPlayer getVideoManager() {
        return mediaPlayer;
    }

    public boolean isSeekable() {
        return seekable;
    }

    public boolean isFullscreen() {
        return fullScreen;
    }

    /**
     * 倍速播放；reset 为 true 时是强制改回的，不提示
     */
    public void setPlaybackSpeed(float speed, boolean reset) {
        // Allowed only once prepared or while paused; otherwise the call is ignored.
        if (mediaPlayer != null && (isPrepared || currentState == STATE_PAUSE)) {
            try {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                if (currentState == STATE_PAUSE) {
                    // On a prepared MediaPlayer, setting a non-zero speed acts like start, so a
                    // paused player is paused again to keep it paused.
                    mediaPlayer.pause();
                }
            } catch (IllegalStateException | IllegalArgumentException e) {
                // 播放器不支持倍速时保持原速
            }
        }
    }

    /**
     * 快进 SKIP_TIME 毫秒
     */
    public void skipForward() {
        if (mediaPlayer != null && isPrepared) {
            // Clamped to the duration: at 95000 of 100000 ms the target is 100000, at 30000 ms it
            // is 40000.
            currentPosition = (int) Math.min(getCurrentPositionWhenPlaying() + SKIP_TIME, getDuration());
            onSeekTouchUp();
        }
    }

    /**
     * 点了画面
     */
    public void onSurfaceTouch(float x, float y) {
    }

    @Override
    public void onSurfaceClick() {
        super.onSurfaceClick();
        // The base click handling runs first, then the last ACTION_DOWN point is reported.
        onSurfaceTouch(lastTouchX, lastTouchY);
    }

    /**
     * 松手后跳到 currentPosition
     */
    public void onSeekTouchUp() {
        if (mediaPlayer != null && isPrepared) {
            // The seek is skipped when not prepared, but onSeekComplete is still called, so
            // subclass seek UI always finishes.
            mediaPlayer.seekTo(currentPosition);
        }
        onSeekComplete();
    }

    /**
     * 不许拖过去：进度条回到正在播放的位置
     */
    public void stopAtTraceLimit() {
        // Resets the target to the real playback position, so the refresh moves the bar back
        // there.
        currentPosition = (int) getCurrentPositionWhenPlaying();
        refreshControls();
        onSeekComplete();
    }

    public boolean playVideo(String url, boolean isLooping, File cacheFile, String title) {
        // A null cacheFile turns caching off. The url is stored as both sourceUrl and sourceName
        // before the base playVideo keeps its own copy.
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
        // playPosition becomes the one-time start offset that onPrepared consumes.
        setSeekOnStart(playPosition);
        startPlayback();
    }

    public void pausePlayer() {
        // The position is recorded before pausing, even when onVideoPause does nothing because the
        // state is not PLAYING.
        startPosition = getCurrentPositionWhenPlaying();
        onVideoPause();
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // stop does not release the player object. Setting STATE_NORMAL triggers onReset, and
            // then onPlaybackStopped cancels the progress timer.
            mediaPlayer.stop();
        }
        setStateAndUi(STATE_NORMAL);
        onPlaybackStopped();
    }

    /**
     * 换用已准备好的 MediaPlayer 继续播放（切换清晰度）
     */
    public void replaceMediaPlayer(MediaPlayer player) {
        // The given player must already be prepared, since start is called right away. Unlike
        // startPlayback, this sets neither looping nor audio attributes.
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
        // oldState is read from playState before it is overwritten, so PAUSE to PLAYING can be
        // told apart from PREPARING to PLAYING.
        int oldState = playState;
        super.setStateAndUi(state);
        playState = state;
        // isPrepared is refreshed from the base prepared flag on every state change.
        isPrepared = prepared;
        switch (state) {
            case STATE_NORMAL:
                onReset();
                break;
            case STATE_PREPARING:
                onLoading();
                break;
            case STATE_PLAYING:
                // onPlaybackResumed fires only when leaving PAUSE, and always before onResume.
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
                // The completion hook runs first, then onRelease frees the MediaPlayer; the state
                // itself stays COMPLETE.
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
        // Set before super.onPrepared runs; the no-argument onPrepared hook is called only after
        // it returns.
        hasVideoLoaded = true;
        super.onPrepared(mp);
        onPrepared();
    }

    @Override
    public void hideAllWidgets() {
        // Routed through onHideControls so a subclass can add its own hiding; an override must
        // call super.onHideControls to keep the base behaviour.
        onHideControls();
    }

    public void onHideControls() {
        super.hideAllWidgets();
    }

    @Override
    public void refreshControls() {
        // Passes the stored buffer percentage, the live position and the duration to
        // onProgressUpdate, which performs the base refresh.
        onProgressUpdate(bufferState, (int) getCurrentPositionWhenPlaying(), getDuration());
    }

    /**
     * 播放中定时刷新：缓冲百分比、当前位置和总长（毫秒）
     */
    public void onProgressUpdate(int secondaryProgress, int currentPosition, int duration) {
        this.currentPosition = currentPosition;
        super.refreshControls();
        // The product is taken as a long to avoid int overflow: 60000 of 240000 ms gives 25, and a
        // duration of 0 gives 0. Overrides must call super to keep the base refresh.
        progressState = duration > 0 ? (int) ((long) currentPosition * 100 / duration) : 0;
    }

    @Override
    public void setSecondaryProgressAndText(int percent) {
        super.setSecondaryProgressAndText(percent);
        // Remembered so refreshControls can pass it back through onProgressUpdate.
        bufferState = percent;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seeking = false;
        // Seek-bar progress is a 0 to 100 percentage: 25 on a 240000 ms video gives 60000. The
        // long cast keeps progress times duration from overflowing int on long videos.
        currentPosition = (int) ((long) seekBar.getProgress() * getDuration() / 100);
        onSeekTouchUp();
        startDismissTimer();
    }

    @Override
    public void applyFullWindow(Context context, ABSBaseVideoPlayer target, FrameLayout layout) {
        // State is copied into the target before the base fullscreen switch runs.
        copyPlayerState(this, target);
        super.applyFullWindow(context, target, layout);
    }

    @Override
    public void attachView(View view, ViewGroup container, ABSVideoPlayer videoPlayer) {
        // Delegates to copyStateFrom, which subclasses can override; it ends in the base
        // attachView.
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
        // Both players must be StandardVideoPlayer instances, or these casts throw
        // ClassCastException.
        StandardVideoPlayer from = (StandardVideoPlayer) oldPlayer;
        StandardVideoPlayer to = (StandardVideoPlayer) newPlayer;
        to.cacheEnabled = from.cacheEnabled;
        to.cacheFile = from.cacheFile;
        // The headers map is shared, not copied, so later changes show in both players.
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

    /**
     * 播放完后放掉 MediaPlayer，完成状态和控件留在界面上
     */
    public void onRelease() {
        // Only the MediaPlayer is freed; the network monitor stays registered until release is
        // called.
        releasePlayer();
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
