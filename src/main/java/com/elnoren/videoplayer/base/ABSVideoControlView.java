/*
 * setStateAndUi is the hub: each state change sets the prepared and started flags, starts or stops
 * a 300 ms progress timer, shows or hides the loading view and publishes a PlaybackInfo through
 * the state host. Touches on the picture reach both a GestureDetector, for single and double taps,
 * and the click listener. Showing the widgets by a tap starts a 2.5 s timer that hides them again.
 * Both timers fire on Timer threads and only post runnables back to the view. Starting playback
 * registers the network watcher; release unregisters it, cancels both timers and dismisses the
 * state host.
 */
package com.elnoren.videoplayer.base;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.os.Process;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import app.core.videoplayer.view.listener.ControlClickCallback;
import app.video.listener.ControlGestureListener;
import app.video.listener.ControlRefreshRunnable;
import app.video.listener.ControlViewClickListener;
import app.video.listener.HideControlsRunnable;
import app.video.listener.NetworkRecoveryListener;
import app.video.listener.SecondaryProgressRunnable;
import app.video.listener.VideoToggleRunnable;
import app.video.listener.ViewSetupListener;
import app.video.player.state.PlayerStateHost;
import app.video.player.state.model.PlaybackInfo;

import com.elnoren.videoplayer.R;
import com.elnoren.videoplayer.utils.PlayerNetWorkManager;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放器控制层：开始/暂停按钮、进度条、时间，点击画面显示控件，几秒后自动隐藏；
 * 双击暂停或继续；网络恢复后重新播放出错的视频。
 */
public abstract class ABSVideoControlView extends ABSVideoView implements SeekBar.OnSeekBarChangeListener {

    /**
     * Told of a long press on the picture.
     */
    public interface LongPressHandler {
        void onLongPress(MotionEvent e);
    }

    /**
     * In ms: widgets shown by a tap hide this long after startDismissTimer, unless the timer is
     * restarted or cancelled.
     */
    public static final int DISMISS_CONTROL_TIME = 2500;

    public View startButton;
    public View loadingView;
    public SeekBar progressBar;
    public ProgressBar bottomProgressBar;
    public View bottomContainer;
    public View topContainer;
    public View overlayView;
    public TextView currentTimeView;
    public TextView totalTimeView;
    public TextView titleView;
    public ImageView fullscreenButton;
    public View backButton;

    /**
     * True while the seek bar is being dragged; refreshControls then leaves its thumb alone.
     */
    public boolean seeking;
    public boolean adjustingVolume;
    public boolean adjustingBrightness;
    /**
     * Derived in setStateAndUi: false only in the normal, preparing and error states.
     */
    public boolean prepared;
    /**
     * Set when playing is first reached; this class never clears it.
     */
    public boolean started;
    public boolean fullScreen;
    public boolean immersive;
    public boolean hideNavigationEnabled;
    public int bufferPercent;

    // Fields are set in init, which runs from the base constructor before field initializers
    public LongPressHandler longPressHandler;
    public ControlClickCallback controlClickCallback;
    // 点击画面后控件是否显示
    public boolean clickPayload;
    public PlaybackInfo playbackInfo;
    public PlayerStateHost stateHost;
    public PlayerNetWorkManager netWorkManager;
    public GestureDetector gestureDetector;

    /**
     * A new Timer is made on every start because a cancelled Timer cannot schedule again.
     */
    public Timer progressTimer;
    public ProgressTask progressTask;
    public Timer dismissTimer;
    public DismissControlTask dismissTask;
    /**
     * -1 until the first getNetSpeedText call, which reports 0 and only records a baseline.
     */
    public long lastRxBytes;
    public long lastRxTime;

    public ABSVideoControlView(Context context) {
        super(context);
    }

    public ABSVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        hideNavigationEnabled = true;
        lastRxBytes = -1;
        stateHost = new PlayerStateHost();
        longPressHandler = new LongPressHandler() {
            @Override
            public void onLongPress(MotionEvent e) {
            }
        };
        // Looked up in the inflated layout; the start button, seek bar, both progress bars, bottom
        // container and time views are used without null checks, so every layout needs them.
        startButton = findViewById(R.id.start);
        loadingView = findViewById(R.id.loading);
        progressBar = (SeekBar) findViewById(R.id.progress);
        bottomProgressBar = (ProgressBar) findViewById(R.id.bottom_progressbar);
        bottomContainer = findViewById(R.id.layout_bottom);
        topContainer = findViewById(R.id.layout_top);
        overlayView = findViewById(R.id.thumb);
        currentTimeView = (TextView) findViewById(R.id.current);
        totalTimeView = (TextView) findViewById(R.id.total);
        titleView = (TextView) findViewById(R.id.title);
        fullscreenButton = (ImageView) findViewById(R.id.fullscreen);
        backButton = findViewById(R.id.back);

        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        progressBar.setOnSeekBarChangeListener(this);
        textureContainer.setOnClickListener(new ControlViewClickListener(this));
        gestureDetector = new GestureDetector(context, new ControlGestureListener(this));
        textureContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning false lets the event go on to the click listener after the detector
                // has seen it.
                return false;
            }
        });
        netWorkManager = new PlayerNetWorkManager(context, new NetworkRecoveryListener(this));
        stateHost.setListener(new ViewSetupListener(this));
    }

    @Override
    public boolean playVideo(String url, boolean looping, String title) {
        // Shows this.title, as stored by the base call.
        boolean ok = super.playVideo(url, looping, title);
        if (titleView != null) {
            titleView.setText(this.title);
        }
        return ok;
    }

    /**
     * 播放中暂停，否则开始或继续
     */
    public void togglePlay() {
        // Buffering counts as playing, so a tap during a stall pauses rather than starting again.
        if (currentState == STATE_PLAYING || currentState == STATE_BUFFERING) {
            onVideoPause();
        } else {
            post(new VideoToggleRunnable(this));
        }
    }

    @Override
    public void startPlayback() {
        // Registered on every start; release is what unregisters it.
        netWorkManager.register();
        super.startPlayback();
    }

    @Override
    public void release() {
        super.release();
        netWorkManager.unregister();
        cancelProgressTimer();
        cancelDismissTimer();
        stateHost.dismiss();
    }

    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi(state);
        // E.g. PAUSE, BUFFERING and COMPLETE count as prepared, but PREPARING does not.
        prepared = state != STATE_NORMAL && state != STATE_PREPARING && state != STATE_ERROR;
        // Playing starts the 300 ms timer; buffering leaves it as it was, so a timer started while
        // playing keeps running through a stall, and any other state stops it.
        if (state == STATE_PLAYING) {
            started = true;
            startProgressTimer();
        } else if (state != STATE_BUFFERING) {
            cancelProgressTimer();
        }
        setViewVisibility(loadingView, state == STATE_PREPARING || state == STATE_BUFFERING ? VISIBLE : GONE);
        // Selected means playing, by the same rule as togglePlay: buffering counts as playing.
        startButton.setSelected(state == STATE_PLAYING || state == STATE_BUFFERING);
        // No dismiss timer is started here, so in these states the widgets stay until tapped away
        // or until a timer that is already running hides them.
        if (state == STATE_COMPLETE || state == STATE_ERROR || state == STATE_NORMAL || state == STATE_PAUSE) {
            showAllWidgets();
        }
        // Published last, so listeners see the updated flags and widgets; position and duration
        // are read at this moment.
        stateHost.publish(new PlaybackInfo(state, getCurrentPositionWhenPlaying(), getDuration()));
    }

    public void onDoubleTapped() {
        togglePlay();
    }

    public void onSingleTapped() {
        // The bottom container stands for all the widgets, since showAllWidgets and hideAllWidgets
        // always change them together.
        if (bottomContainer.getVisibility() == VISIBLE) {
            hideAllWidgets();
        } else {
            showAllWidgets();
            startDismissTimer();
        }
    }

    /**
     * A tap on the picture of a video not yet started starts it.
     */
    public void onSurfaceClick() {
        if (currentState == STATE_NORMAL) {
            startPlayback();
        }
        // Records whether the widgets were visible at the moment of the tap.
        clickPayload = bottomContainer.getVisibility() == VISIBLE;
    }

    public void refreshControls() {
        long position = getCurrentPositionWhenPlaying();
        long duration = getDuration();
        // Percent played, in long math: 90000 ms of 360000 gives 90000*100/360000 = 25; a zero or
        // negative duration shows 0.
        int progress = duration > 0 ? (int) (position * 100 / duration) : 0;
        if (!seeking) {
            progressBar.setProgress(progress);
        }
        // The thin bottom bar follows even while the seek bar is being dragged.
        bottomProgressBar.setProgress(progress);
        currentTimeView.setText(formatTime(position));
        totalTimeView.setText(formatTime(duration));
    }

    /**
     * Truncates to whole seconds, so 59999 ms shows "00:59"; from one hour up an hours field
     * appears, and 3725000 ms gives "1:02:05". Locale.US keeps the digits ASCII.
     */
    public static String formatTime(long ms) {
        long seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void hideAllWidgets() {
        setViewVisibility(topContainer, INVISIBLE);
        setViewVisibility(bottomContainer, INVISIBLE);
        setViewVisibility(startButton, INVISIBLE);
        // The thin bar is the inverse of the full controls: it is visible only while they are
        // hidden.
        setViewVisibility(bottomProgressBar, VISIBLE);
    }

    public void showAllWidgets() {
        setViewVisibility(topContainer, VISIBLE);
        setViewVisibility(bottomContainer, VISIBLE);
        setViewVisibility(startButton, VISIBLE);
        setViewVisibility(bottomProgressBar, INVISIBLE);
    }

    public void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public boolean shouldRestartOnNetwork() {
        // url must be non-null here; an errored video with an empty url is not restarted.
        return currentState == STATE_ERROR && url.length() > 0;
    }

    public void refreshAfterRestart() {
        hideAllWidgets();
        setViewVisibility(loadingView, VISIBLE);
    }

    public void setSecondaryProgressAndText(int percent) {
        progressBar.setSecondaryProgress(percent);
        bottomProgressBar.setSecondaryProgress(percent);
    }

    /**
     * Download speed of this app since the last call, e.g. "120 KB/s".
     */
    public String getNetSpeedText() {
        // Counts every byte received by this app's uid, so other traffic in the app is included.
        long bytes = TrafficStats.getUidRxBytes(Process.myUid());
        long now = System.currentTimeMillis();
        long speed = 0;
        // With no baseline, a clock that did not advance or a counter that went backwards, 0 is
        // reported, which avoids division by zero and negative speeds.
        if (lastRxBytes >= 0 && now > lastRxTime && bytes >= lastRxBytes) {
            // Bytes per second, then KB: 614400 bytes over 5000 ms gives 614400*1000/5000/1024 =
            // 120.
            speed = (bytes - lastRxBytes) * 1000 / (now - lastRxTime) / 1024;
        }
        // The baseline moves on every call, so each result covers only the interval since the
        // previous call.
        lastRxBytes = bytes;
        lastRxTime = now;
        return speed + " KB/s";
    }

    /**
     * Buffering stopped at the end of the video: it has played through.
     */
    public void onBufferedToEnd() {
        // Guarded so that a repeated report does not run setStateAndUi and publish COMPLETE again.
        if (currentState != STATE_COMPLETE) {
            setStateAndUi(STATE_COMPLETE);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        post(new SecondaryProgressRunnable(this, percent));
    }

    public void startProgressTimer() {
        // Cancelling first keeps at most one progress timer alive.
        cancelProgressTimer();
        progressTimer = new Timer();
        progressTask = new ProgressTask(this);
        // The first run is immediate, then it repeats every 300 ms.
        progressTimer.schedule(progressTask, 0, 300);
    }

    public void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    public void startDismissTimer() {
        cancelDismissTimer();
        dismissTimer = new Timer();
        dismissTask = new DismissControlTask(this);
        // Single-shot: it fires once, after DISMISS_CONTROL_TIME.
        dismissTimer.schedule(dismissTask, DISMISS_CONTROL_TIME);
    }

    public void cancelDismissTimer() {
        if (dismissTimer != null) {
            dismissTimer.cancel();
            dismissTimer = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The auto-hide is stopped so the widgets cannot vanish during the drag.
        seeking = true;
        cancelDismissTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seeking = false;
        long duration = getDuration();
        if (mediaPlayer != null && duration > 0) {
            // Percent back to ms: 25 on a 360000 ms video seeks to 90000; there is no seek without
            // a player or a known duration.
            mediaPlayer.seekTo((int) (seekBar.getProgress() * duration / 100));
        }
        startDismissTimer();
    }

    /**
     * 播放中定时刷新进度
     */
    public static class ProgressTask extends TimerTask {
        public final ABSVideoControlView outerView;

        public ProgressTask(ABSVideoControlView outerView) {
            this.outerView = outerView;
        }

        @Override
        public void run() {
            // Runs on the Timer's own thread, so it only posts; the work happens in the posted
            // runnable, on the view's queue.
            outerView.post(new ControlRefreshRunnable(this));
        }
    }

    /**
     * 控件显示一段时间后隐藏
     */
    public static class DismissControlTask extends TimerTask {
        public final ABSVideoControlView outerView;

        public DismissControlTask(ABSVideoControlView outerView) {
            this.outerView = outerView;
        }

        @Override
        public void run() {
            // Like the progress task, the Timer thread only posts the hiding to the view.
            outerView.post(new HideControlsRunnable(this));
        }
    }
}
