/*
 * Plays a recorded live stream through the shared LiveMediaPlayerManager singleton into a
 * TextureView. The player area switches between a fixed in-page height (NORMAL) and a
 * window-filling layout (LARGE), each sized to the video's aspect ratio. PlayerCallback turns
 * player events into changes to the status spinner, the progress bar and the layout. Gestures,
 * seek drags, timers and network observers live in separate classes and call back in through the
 * public static accessors at the end. EventBus brings danmaku messages, chat-forbidden state and
 * praise counts in, and screen events go out. startReplay must run before playback, and destroy
 * must run to unbind the danmaku service, clear the handlers and detach from the shared player.
 */
package com.elnoren.mobile.live;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import app.net.resource.ClientBuilderFactory;
import app.live.ui.DanmakuMessageParser;
import app.live.ui.ReplayRunnable;
import app.live.ui.ReplayRetryObserver;
import app.live.ui.ReplayClickListener;
import app.live.ui.ReplayActionClickListener;
import app.live.ui.PlayerStateRefresher;
import app.live.ui.ReplayRefreshTask;
import app.live.ui.ReplayPlayerListener;
import app.live.ui.ReplayExitListener;
import app.live.ui.LiveWindowConfig;
import app.live.ui.ReplayBackListener;
import app.live.ui.ReplayLiveIdObserver;
import app.live.ui.LivePopupWindow;
import app.live.ui.ReplayClickListener2;
import app.live.ui.ReplayTorviLinObserver;
import app.live.model.ToggleState;
import app.study.mobile.live.event.CloseLiveEvent;
import app.core.main.live.event.LiveScreenEvent;
import app.live.model.FlagState;
import app.core.main.live.event.PraiseAnimationEvent;
import app.live.model.ValueHolder;
import app.live.ui.ReplayStartTimeObserver;
import app.live.ui.DanmakuFilter;
import app.live.ui.LiveReplayGestureController;
import app.live.ui.ReplayFinishListener;
import app.live.ui.ReplaySurfaceListener;
import app.live.ui.LiveReplaySeekListener;
import app.live.ui.ChatToastUtil;
import app.live.ui.LiveReplayTask;
import app.live.ui.LiveReplayPauseTask;
import app.live.ui.TimeFormat;
import app.live.ui.ReplayServiceConnection;
import app.live.ui.LiveLauncher;
import app.live.ui.PlayerEventListener;
import app.live.ui.LiveMediaPlayerManager;
import app.live.ui.LiveCximFragment;
import app.live.ui.LiveOpenListener;
import app.live.model.MediaItem;
import app.live.model.TextHolder;
import app.login.avatar.LoginInfoNavigator;
import app.note.editor.NoteLauncher;
import app.account.api.LiveApi;
import app.api.urls.ApiUrls;
import app.chat.forward.ForwardHelper;
import app.common.util.StringUtils3;
import app.common.util.ImageLoader;
import app.common.util.ScreenUtils;
import app.common.util.DisplayUtils;
import app.common.dialog.CustomDialog;
import ui.popup.GsonHelper;
import app.common.file.FileUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.forward.ForwardPictureInfo;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.ui.GroupReportActivity;
import com.elnoren.mobile.live.voicelive.DanmakuTagModel;
import com.elnoren.mobile.torvilin.TorviLinListActivity;
import com.elnoren.mobile.torvilin.TorviLinParam;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.study.account.AccountManager;
import com.google.gson.Gson;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Supplies the current playback position as the danmaku time, receives chat bar button and send
 * events, and receives the note launcher's launched callback.
 */
@NBSInstrumented
public class LiveReplay extends RelativeLayout implements LiveCximFragment.DanMuTimeProvider, LiveChatBar.ChatBarListener, NoteLauncher.NoteLaunchListener {
    /**
     * Current layout mode. NORMAL uses normalHeight and LARGE fills the window. The player
     * callbacks read it to decide which layout to rebuild when the video size changes.
     */
    public WindowStyle windowStyle = WindowStyle.NORMAL;
    public TextureView videoView;
    /**
     * Written and read only through setSurface and getSurface, which the surface and player
     * helpers call.
     */
    public Surface surface;
    /**
     * Set when pausePlayback actually paused the player, and cleared by resumePlayback and
     * resetOverlays. While it is set, showLoadingStatus shows no spinner and the play toggle
     * resumes instead of pausing.
     */
    public boolean paused;
    /**
     * Carries the 3 s status refresher, the 200 ms large-mode refresh task and the 10 s control
     * auto-hide task. destroy removes everything posted to it.
     */
    public final Handler hideHandler = new Handler();
    public View playerContent;
    public volatile LiveParams liveParams;
    /**
     * Player height in NORMAL style, in pixels. initScreenSize rescales it from 640 according to
     * the screen height.
     */
    public int normalHeight = 640; //普通样式的高度
    public int statusBarHeight;
    public boolean isOwner;
    public LiveReportView reportView;
    /**
     * Only the helper classes use it, through getCurrentProgress and setCurrentProgress.
     */
    public int currentProgress = 0;
    public AudioManager audioManager;
    /**
     * Recomputed as "overlay drawing not allowed" each time playback is handed to the launch
     * listener. pausePlayback only pauses the player itself while this is true.
     */
    public boolean needNetworkTip = true;
    /**
     * Whether the top and bottom bars are showing. handleScreenClick flips it on each tap.
     */
    public boolean controlsVisible = true;
    /**
     * Position in ms to resume from once the player is prepared. onPrepared uses it only when it
     * lies strictly between 0 and the duration.
     */
    public final AtomicLong savedPosition = new AtomicLong();  // 保存的进度
    /**
     * Registered with the shared player manager in bindPlayer and removed in destroy, so this view
     * gets player events only between construction and destroy.
     */
    public final PlayerEventListener playerListener = new PlayerCallback();
    /**
     * Reposts progressTask once a second while the position is below the duration.
     * setVideoProgress keeps at most one such task pending.
     */
    public final Handler progressHandler = new Handler();    //更新进度条时使用
    /**
     * Decides whether the report view shows when LARGE mode is entered. adjustPortraitLayout
     * resets it to true.
     */
    public boolean reportHidden = true;
    public KeyboardLayout keyboardLayout;
    public TextureView.SurfaceTextureListener surfaceListener = new ReplaySurfaceListener(this);
    /**
     * Set when playback reached the end, either in onCompletion or through setEnded after a seek
     * to the end. The next play toggle then seeks to 0 before resuming. It also keeps onCompletion
     * from handling the end twice.
     */
    public boolean restartPending = false; //重新开始播放
    public SeekBar.OnSeekBarChangeListener seekBarListener = new LiveReplaySeekListener(this);
    public Runnable progressTask = new LiveReplayTask(this);
    public Runnable hideControlsTask = new LiveReplayPauseTask(this);
    public LiveStatusView statusView;
    public LiveReplayOperationLayout operationLayout;
    /**
     * Parser the danmaku view is started with in initViews.
     */
    public BaseDanmakuParser overlayView;
    public LiveChatBar chatBar;
    public LiveBrightnessView brightnessView;
    public LiveVolumeView volumeView;
    public LiveProgressView progressView;
    public LiveOpenListener pullListener;
    /**
     * Popup built by createReplayWindow. enterLargeScreen and enterSmallScreen dismiss it before
     * rebuilding the in-page layout.
     */
    public LivePopupWindow floatWindow;
    /**
     * Passed with liveParams to the launch listener and into the share attachment.
     */
    public String sourceId;
    /**
     * Display size read once at construction for the NORMAL layout math. enterLargeMode reads the
     * display metrics again on each call.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Binder of LiveDanmakuService, stored by the service connection through setDanmakuService.
     */
    public LiveDanmakuService.DanmakuBinder danmakuBinder;
    /**
     * Holds resumeTask and other delayed retries. pausePlayback, release and destroy remove its
     * callbacks, so none of them fire after playback stops.
     */
    public final Handler pendingHandler = new Handler();

    /**
     * Each of the three constructors runs the same initComponents, so views, listeners and player
     * binding exist whichever way the view is created.
     */
    public LiveReplay(Context context) {
        super(context);
        initComponents();
    }

    public LiveReplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initComponents();
    }

    public LiveReplay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initComponents();
    }

    /**
     * Receives events from the shared player. Here the manager's buffer-percent slot stores the
     * video width and the reload-count slot stores the video height (see onPrepared and
     * onVideoSizeChanged). Every layout method reads the aspect ratio back from those two slots.
     */
    private class PlayerCallback implements PlayerEventListener {

        @Override
        public void onError(int what, int extra) {
            // Errors only show the buffering spinner. showLoadingStatus does this only while a
            // source is loaded and not paused.
            showLoadingStatus();
        }

        @Override
        public void onReload() {
            // Reloads the player's current data source in accurate mode, with the spinner on a
            // transparent background until onReloadSuccess hides it. Nothing happens when the
            // manager has no player.
            if (LiveMediaPlayerManager.getInstance().hasPlayer()) {
                statusView
                        .setBackgroundColorRes(R.color.transparent)
                        .setProgressVisibility(View.VISIBLE)
                        .setStatusVisibility(View.GONE)
                        .setOperateVisibility(View.GONE)
                        .setVisibility(View.VISIBLE);
                LiveMediaPlayerManager.getInstance()
                        .getPlayer()
                        .reload(LiveMediaPlayerManager.getInstance().getPlayer().getDataSource(),
                                false,
                                KSYMediaPlayer.KSYReloadMode.KSY_RELOAD_MODE_ACCURATE);
            }
        }

        @Override
        public void onBufferingStart() {
            // Buffering shows the spinner alone: the status text and the operate button are
            // hidden. onBufferingEnd hides the whole status view again.
            statusView
                    .setBackgroundColorRes(R.color.transparent)
                    .setProgressVisibility(View.VISIBLE)
                    .setStatusVisibility(View.GONE)
                    .setOperateVisibility(View.GONE)
                    .setVisibility(View.VISIBLE);
        }

        @Override
        public void onReloadSuccess() {
            statusView.setVisibility(GONE);
        }

        @Override
        public void onBufferingEnd() {
            statusView.setVisibility(GONE);
        }

        @Override
        public void onCompletion() {
            // If the player never reached onPrepared (the reloading flag is false), the completion
            // is treated as a load failure. The player is stopped, marked loaded again and the
            // spinner shown. Otherwise only the first completion counts. It sets restartPending so
            // repeat callbacks do nothing, sets the ready flag so resumePlayback holds, moves the
            // bar to the full duration and pauses.
            if (!LiveMediaPlayerManager.getInstance().isReloading()) {
                stopPlayback();
                LiveMediaPlayerManager.getInstance().setBuffering(true);
                showLoadingStatus();
            } else if (!restartPending) {
                restartPending = true;
                LiveMediaPlayerManager.getInstance().setReady(true);
                if (LiveMediaPlayerManager.getInstance().hasPlayer()) {
                    setVideoProgress((int) LiveMediaPlayerManager.getInstance().getPlayer().getDuration());
                }
                pausePlayback();
            }
        }

        @Override
        public void onPrepared() {
            // Marks the source as prepared. onCompletion, sendPausePlayback and
            // onBackPressedAction test this flag, and stopPlayback clears it.
            LiveMediaPlayerManager.getInstance().setReloading(true);
            statusView.setVisibility(GONE);
            if (LiveMediaPlayerManager.getInstance().hasPlayer()) {
                // Stores the video width and height. The layout is only reapplied when both are
                // positive, so a source reporting 0 for either side keeps the current layout.
                LiveMediaPlayerManager.getInstance().setBufferPercent(LiveMediaPlayerManager.getInstance().getPlayer().getVideoWidth());
                LiveMediaPlayerManager.getInstance().setReloadCount(LiveMediaPlayerManager.getInstance().getPlayer().getVideoHeight());
                if (LiveMediaPlayerManager.getInstance().getBufferPercent() > 0 &&
                        LiveMediaPlayerManager.getInstance().getReloadCount() > 0) {
                    setWindowStyle(windowStyle);
                }
                Log.e("live_tag", "Video Width : " + LiveMediaPlayerManager.getInstance().getBufferPercent() + " Height : " + LiveMediaPlayerManager.getInstance().getReloadCount());
                LiveMediaPlayerManager.getInstance().getPlayer().setVideoScalingMode(1);
                LiveMediaPlayerManager.getInstance().getPlayer().start();
                long duration = LiveMediaPlayerManager.getInstance().getPlayer().getDuration();
                // Example: savedPosition 30000 with a 600000 ms duration updates the bar to 30 s,
                // then seeks there. A saved 0, or a value at or past the end, starts from 0. The
                // bar is set before the seek so it shows the target at once.
                if (savedPosition.get() > 0 && savedPosition.get() < duration) {
                    setVideoProgress((int) savedPosition.get());
                    LiveMediaPlayerManager.getInstance().getPlayer().seekTo(savedPosition.get(), true);
                } else {
                    setVideoProgress(0);
                }
            }
        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            // Acts only when the reported size is positive and differs from the stored one, so
            // repeated reports of the same size do not rebuild the layout.
            if (width > 0 && height > 0 && (width != LiveMediaPlayerManager.getInstance().getBufferPercent() || height != LiveMediaPlayerManager.getInstance().getReloadCount())) {
                LiveMediaPlayerManager.getInstance().setBufferPercent(mp.getVideoWidth());
                LiveMediaPlayerManager.getInstance().setReloadCount(mp.getVideoHeight());
                if (LiveMediaPlayerManager.getInstance().getBufferPercent() > 0 &&
                        LiveMediaPlayerManager.getInstance().getReloadCount() > 0) {
                    // In LARGE style a landscape video (width > height) re-fits the large layout
                    // and reports the landscape state to the listener. A portrait or square video
                    // posts LiveScreenEvent first, then re-fits. In NORMAL style the normal layout
                    // is rebuilt instead.
                    if (WindowStyle.LARGE.equals(windowStyle)) {
                        if (LiveMediaPlayerManager.getInstance().getBufferPercent() > LiveMediaPlayerManager.getInstance().getReloadCount()) {
                            enterLargeMode();
                            if (pullListener != null) {
                                pullListener.onLaunchWithStyle(liveParams, windowStyle, playerContent.getWidth(), playerContent.getHeight());
                            }
                            if (pullListener != null) {
                                pullListener.onLaunchStateChanged(false, false, true, false);
                            }
                        } else {
                            EventBus.getDefault().post(new LiveScreenEvent());
                            enterLargeMode();
                            if (pullListener != null) {
                                pullListener.onLaunchWithStyle(liveParams, windowStyle, playerContent.getWidth(), playerContent.getHeight());
                            }
                        }
                    } else {
                        adjustPortraitLayout();
                    }
                }
                if (LiveMediaPlayerManager.getInstance().hasPlayer()) {
                    LiveMediaPlayerManager.getInstance().getPlayer().setVideoScalingMode(1);
                }
            }
        }

    }

    /**
     * Order matters. initServices provides statusBarHeight and shareHelper, and initScreenSize
     * sets normalHeight. Views must be inflated before bindListeners reads their fields. The
     * player is bound last, so its callbacks, which use statusView and operationLayout, find them
     * set.
     */
    private void initComponents() {
        initServices();
        initScreenSize();
        registerEventBus();
        initViews();
        bindListeners();
        bindPlayer();
    }

    /**
     * The manager is initialised with this view's context before the listener is added. destroy
     * removes the listener and releases the manager only when it is idle.
     */
    private void bindPlayer() {
        LiveMediaPlayerManager.getInstance().init(getContext());
        LiveMediaPlayerManager.getInstance().addListener(playerListener);
    }

    /**
     * Reached through adjustLayout. A landscape video only tells the listener its state. A
     * portrait or square video switches to the normal-state callback, enters LARGE mode and
     * reports the new container size.
     */
    private void adjustLayoutForVideo() {
        if (LiveMediaPlayerManager.getInstance().getBufferPercent() > LiveMediaPlayerManager.getInstance().getReloadCount()) {
            if (pullListener != null) {
                pullListener.onLaunchStateChanged(false, false, true, false);
            }
        } else {
            if (pullListener != null) {
                pullListener.onLaunchStateChanged(true, false, false, false);
            }
            enterLargeMode();
            if (pullListener != null) {
                pullListener.onLaunchWithStyle(liveParams, windowStyle, playerContent.getWidth(), playerContent.getHeight());
            }
        }
    }

    /**
     * Rebuilds the NORMAL layout. The container is full width and normalHeight tall, and the video
     * view is fitted inside by the known video ratio, or by the screen ratio while the size is
     * unknown. It then resets the overlays for this mode.
     */
    private void adjustPortraitLayout() {
        windowStyle = WindowStyle.NORMAL;
        if (LiveMediaPlayerManager.getInstance().getBufferPercent() > 0 &&
                LiveMediaPlayerManager.getInstance().getReloadCount() > 0) {
            // videoWidth is the target view width and videoHeight the target view height. Example:
            // a 1280x720 video with normalHeight 480 gives 1280/720*480 = 853. On a 720-wide screen
            // this is clamped to 720, and the other side becomes 480*720/853 = 405.
            int videoWidth = (int) ((float) LiveMediaPlayerManager.getInstance().getBufferPercent() /
                    LiveMediaPlayerManager.getInstance().getReloadCount() *
                    normalHeight);
            int videoHeight = normalHeight;
            if (videoWidth > screenWidth) {
                videoHeight = (int) (videoHeight * ((float) screenWidth / videoWidth));
                videoWidth = screenWidth;
            }
            ViewGroup.LayoutParams lp = playerContent.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = normalHeight;
            playerContent.setLayoutParams(lp);
            playerContent.invalidate();
            ViewGroup.LayoutParams videoLp = videoView.getLayoutParams();
            videoLp.width = videoWidth;
            videoLp.height = videoHeight;
            videoView.setLayoutParams(videoLp);
            videoView.setVisibility(View.VISIBLE);
        } else {
            // With no known video size, the screen's aspect is used. Example: normalHeight 480 on
            // a 720x1280 screen with a 50 px status bar gives 480*720/1230 = 280 px width.
            ViewGroup.LayoutParams lp = playerContent.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = normalHeight;
            playerContent.setLayoutParams(lp);

            ViewGroup.LayoutParams vlp = videoView.getLayoutParams();
            vlp.width = (int) (normalHeight * (float) this.screenWidth / (this.screenHeight - this.statusBarHeight));
            vlp.height = normalHeight;
            videoView.setLayoutParams(vlp);
            videoView.setVisibility(View.VISIBLE);
            playerContent.invalidate();
        }

        // NORMAL mode hides the danmaku, the chat bar and the report view, and marks the report
        // hidden for the next LARGE entry. It then shows the controls, which restarts the 10 s
        // auto-hide.
        operationLayout.getDanmakuView().hide();
        chatBar.setVisibility(View.GONE);
        reportHidden = true;
        reportView.setVisibility(View.GONE);
        setControlsVisible(true);
        if (pullListener != null) {
            // normalHeight is passed rather than playerContent.getHeight(), because the new layout
            // params only take effect on the next layout pass.
            pullListener.onLaunchWithStyle(liveParams, windowStyle, playerContent.getWidth(), normalHeight);
        }
    }

    private void toggleWindowStyle() {
        if (windowStyle.equals(WindowStyle.NORMAL)) {
            setWindowStyle(WindowStyle.LARGE);
        } else {
            setWindowStyle(WindowStyle.NORMAL);
        }
    }

    /**
     * Returns null when the params or their download URL are missing; loadVideo then does nothing.
     */
    private String getReplayUrl() {
        String replayUrl = null;
        if (liveParams != null && liveParams.getDownUrl() != null) {
            replayUrl = liveParams.getDownUrl().getM3u8Url();
        }
        return replayUrl;
    }

    /**
     * rewardRequested stops repeat requests each time LARGE mode is entered; the observer side can
     * clear it through setTorviLinLoading. The context must be a LifecycleOwner, otherwise the
     * cast throws ClassCastException.
     */
    private void getRewardCount() {
        if (rewardRequested) {
            return;
        }
        rewardRequested = true;
        ClientBuilderFactory.createInterceptorClientBuilder()
                .baseUrl("https://money.elnoren.com/")
                .create(LiveApi.class)
                .getRewardUserList(AccountManager.getInstance().getAccount().getUid(),
                        "12",
                        liveParams.getStreamName(),
                        "1",
                        "3")
                .observe((LifecycleOwner) getContext(), new ReplayTorviLinObserver(this));
    }

    /**
     * A progress of 0 or more is shown as given, while -1 (updateProgress) reads the player's
     * current position. Each call sets the bar maximum, position and both time labels, then either
     * stops the one-second updates (position at or past the duration, e.g. 600000 of 600000) or
     * reposts them. Without a player nothing is updated and no task is posted.
     */
    private void setVideoProgress(int progress) {
        if (LiveMediaPlayerManager.getInstance().hasPlayer()) {
            long duration = LiveMediaPlayerManager.getInstance().getPlayer().getDuration();
            long currentPosition = progress >= 0 ? progress : LiveMediaPlayerManager.getInstance().getPlayer().getCurrentPosition();
            String position = TimeFormat.formatDuration(currentPosition);
            String totalTime = TimeFormat.formatDuration(duration);
            operationLayout.setMax((int) duration).setProgress((int) currentPosition).setCurrentTime(position).setTotalTime(totalTime);
            if (currentPosition >= duration) {
                progressHandler.removeCallbacks(progressTask);
            } else {
                progressHandler.removeCallbacks(progressTask);
                progressHandler.postDelayed(progressTask, 1000);
            }
        }
    }

    /**
     * LARGE posts LiveScreenEvent and defers the large layout by 200 ms to ReplayRefreshTask.
     * NORMAL rebuilds the layout at once.
     */
    private void setWindowStyle(WindowStyle windowStyle) {
        if (WindowStyle.LARGE.equals(windowStyle)) {
            EventBus.getDefault().post(new LiveScreenEvent());
            hideHandler.postDelayed(new ReplayRefreshTask(this), 200);
        } else {
            adjustPortraitLayout();
        }
    }

    /**
     * A close event hands playback to the launch listener, but only if a prepared source is
     * playing.
     */
    @Subscribe
    public void closeLive(CloseLiveEvent closeLive) {
        sendPausePlayback();
    }

    /**
     * Returns the current position as a seconds string from TimeFormat, or an empty string when
     * there is no player.
     */
    @Override
    public String getDanMuTime() {
        String position = "";
        if (LiveMediaPlayerManager.getInstance().hasPlayer()) {
            long time = LiveMediaPlayerManager.getInstance().getPlayer().getCurrentPosition();
            position = TimeFormat.toSecondsString(time);
        }
        return position;
    }

    /**
     * The MediaItem fields are used as follows: title is the message text, url the sender uid, and
     * source the message id. While sendPending is set, the next event is taken as this view's own
     * message: it is drawn and the input cleared only in LARGE style, and the flag is cleared
     * either way. Other messages are drawn only when the view is shown and in LARGE style.
     */
    @Subscribe
    public void onAddDanmakuEvent(MediaItem item) {
        CharSequence message = item.getTitle();
        String sendUid = item.getUrl();
        String messageId = item.getSource();
        if (sendPending) {
            if (WindowStyle.LARGE.equals(windowStyle)) {
                BaseDanmaku danmakuItem = operationLayout.getDanmakuView().createDanmaku(message);
                DanmakuTagModel danmakuTagModel = new DanmakuTagModel();
                danmakuTagModel.setMessageId(messageId);
                danmakuTagModel.setMessage(message);
                danmakuTagModel.setSendUid(sendUid);
                if (danmakuItem != null) {
                    // Tag key 1 holds the DanmakuTagModel that openReport reads back when this
                    // danmaku is reported.
                    danmakuItem.setTag(1, danmakuTagModel);
                }
                operationLayout.getDanmakuView().addDanmaku(danmakuItem);
                chatBar.setInputText("");
            }
            sendPending = false;
        } else if (isShown() && WindowStyle.LARGE.equals(windowStyle)) {
            CharSequence text = item.getTitle();
            BaseDanmaku danmakuItem = operationLayout.getDanmakuView().createDanmaku(text);
            DanmakuTagModel danmakuTagModel = new DanmakuTagModel();
            danmakuTagModel.setMessageId(messageId);
            danmakuTagModel.setMessage(message);
            danmakuTagModel.setSendUid(sendUid);
            if (danmakuItem != null) {
                danmakuItem.setTag(1, danmakuTagModel);
            }
            operationLayout.getDanmakuView().addDanmaku(danmakuItem);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Registration happens only in initComponents, from the constructors.
        unregisterEventBus();
        super.onDetachedFromWindow();
    }

    public void setOnPullListener(LiveOpenListener pullListener) {
        this.pullListener = pullListener;
    }

    @Subscribe
    public void updateChatForbidden(FlagState state) {
        // refreshChatBar is only called from here, so the chat bar reflects the forbidden state
        // delivered by this event.
        chatForbidden = state.getEnabled();
        refreshChatBar();
    }

    @Subscribe
    public void updatePraiseCount(ValueHolder state) {
        // The holder's value is cast to CharSequence; a value of another type throws
        // ClassCastException here.
        operationLayout.setPraiseCount((CharSequence) state.getValue());
    }

    private void bindListeners() {
        keyboardLayout.setOnClickListener(new ReplayClickListener2(this));
        operationLayout.setOnSeekBarChangeListener(seekBarListener);
        operationLayout.getDanmakuView().setClickListener(new DanmakuFilter(this));
        operationLayout.setOperationListener(new LiveReplayGestureController(this));
        chatBar.setChatBarListener(this);
        videoView.setSurfaceTextureListener(surfaceListener);
        statusView.setOnLiveStatusListener(new ReplayFinishListener(this));
        // NoteLauncher.setListener is static and keeps this view as the listener until destroy
        // calls clearListener.
        NoteLauncher.setListener(this);
    }

    /**
     * Scales the 640 px base by screen height. For example, 800 gives 320, 1280 gives 480, 1920
     * stays 640, and 2560 gives 800.
     */
    private void initScreenSize() {
        normalHeight = 640;
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        if (screenHeight <= 960) {
            normalHeight = (int) (normalHeight * 0.5f);
        } else if (screenHeight <= 1280) {
            normalHeight = (int) (normalHeight * 0.75f);
        } else if (screenHeight > 1920) {
            normalHeight = (int) (normalHeight * 1.25f);
        }
    }

    private void initViews() {
        RelativeLayout.inflate(getContext(), R.layout.view_replay_window, this);
        keyboardLayout = findViewById(R.id.keyboard_layout);
        playerContent = findViewById(R.id.player_content);
        videoView = (TextureView) findViewById(R.id.sv_player);
        statusView = findViewById(R.id.view_status);
        statusView.setVisibility(GONE);
        operationLayout = findViewById(R.id.replay_operation);
        overlayView = new DanmakuMessageParser(getContext());
        // The danmaku view starts with the parser built above. The chat bar, report, brightness,
        // volume and seek-tip views all start hidden; gestures and LARGE mode show them.
        operationLayout.getDanmakuView().startWith(5, overlayView);
        chatBar = findViewById(R.id.live_chat_bar);
        chatBar.setVisibility(GONE);
        reportView = findViewById(R.id.view_report);
        reportView.setVisibility(GONE);
        brightnessView = findViewById(R.id.brightness);
        brightnessView.setVisibility(GONE);
        volumeView = findViewById(R.id.volume);
        volumeView.setVisibility(GONE);
        progressView = findViewById(R.id.progress_view);
        progressView.setVisibility(GONE);
    }

    private void loadReplay() {
        // Loads the replay's m3u8 URL from the params; a missing URL leaves the player untouched.
        loadVideo(getReplayUrl());
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Any pending refresher is removed first. The spinner shows only while a source is loaded and
     * playback is not paused, and statusRefresher then runs after 3 s.
     */
    private void showLoadingStatus() {
        hideHandler.removeCallbacksAndMessages(statusRefresher);
        if (LiveMediaPlayerManager.getInstance().isBuffering() && !paused) {
            statusView
                    .setBackgroundColorRes(R.color.transparent)
                    .setProgressVisibility(View.VISIBLE)
                    .setStatusVisibility(View.GONE)
                    .setOperateVisibility(View.GONE)
                    .setVisibility(View.VISIBLE);
            hideHandler.postDelayed(statusRefresher, 3000);
        }
    }

    /**
     * Clears any pending status refresh, the paused flag and the anchor card. The forbidden button
     * is visible and enabled only for the live's owner; for others it is hidden and disabled.
     */
    private void resetOverlays() {
        hideHandler.removeCallbacksAndMessages(statusRefresher);
        paused = false;
        operationLayout.setAnchorInfo("", null, "", null);
        if (isOwner) {
            chatBar.setForbiddenButtonVisibility(View.VISIBLE);
            chatBar.setForbiddenButtonImage(R.drawable.live_chat_not_forbidden);
            chatBar.setForbiddenButtonEnabled(true);
        } else {
            chatBar.setForbiddenButtonVisibility(View.GONE);
            chatBar.setForbiddenButtonEnabled(false);
        }
        statusView.setVisibility(GONE);
    }

    /**
     * Skipped for guests and when no params are set. Missing avatar, name or course id are sent as
     * empty strings. The flag argument is "0" while the manager reports active and "1" otherwise.
     * The context must be a LifecycleOwner.
     */
    private void fetchLiveStatus() {
        if (liveParams != null && !AccountManager.getInstance().isGuest()) {
            ClientBuilderFactory.createClientBuilder()
                    .baseUrl(app.config.ApiUrls.LIVE_URL)
                    .create(LiveApi.class)
                    .updateOnlineCount(liveParams.getStreamName(),
                            liveParams.getVdoid(),
                            AccountManager.getInstance().getAccount().getPuid(),
                            StringUtils3.isEmpty(AccountManager.getInstance().getAccount().getPic()) ? "" : AccountManager.getInstance().getAccount().getPic(),
                            StringUtils3.isEmpty(AccountManager.getInstance().getAccount().getName()) ? "" : AccountManager.getInstance().getAccount().getName(),
                            LiveMediaPlayerManager.getInstance().isActive() ? "0" : "1",
                            !StringUtils3.isEmpty(liveParams.getCourseId()) ? liveParams.getCourseId() : ""
                    )
                    .observe((LifecycleOwner) getContext(), new ReplayRetryObserver(this));
        }
    }

    /**
     * Fits the video into the window below the status bar. Example: a 1920x1080 video in a
     * 1080x1920 window with a 60 px status bar gives maxHeight 1860, width 1920/1080*1860 = 3306.
     * That exceeds 1080, so height becomes 1860*1080/3306 = 607 and width 1080.
     */
    private void enterLargeMode() {
        windowStyle = WindowStyle.LARGE;
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        int maxWidth = metrics.widthPixels;
        int maxHeight = metrics.heightPixels - statusBarHeight;

        ViewGroup.LayoutParams lp = playerContent.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerContent.setLayoutParams(lp);
        playerContent.invalidate();
        ViewGroup.LayoutParams vlp = videoView.getLayoutParams();
        int width = (int) ((float) LiveMediaPlayerManager.getInstance().getBufferPercent() /
                LiveMediaPlayerManager.getInstance().getReloadCount() * (float) maxHeight);
        int height = maxHeight;
        if (width > maxWidth) {
            height = (int) ((float) maxHeight * ((float) maxWidth / width));
            width = maxWidth;
        }
        vlp.width = width;
        vlp.height = height;
        videoView.setLayoutParams(vlp);
        // LARGE mode shows the danmaku, shows the report view unless reportHidden, requests the
        // reward list once, and shows the controls with a fresh 10 s auto-hide.
        operationLayout.getDanmakuView().show();
        reportView.setVisibility(reportHidden ? GONE : VISIBLE);
        getRewardCount();
        setControlsVisible(true);
    }

    private void updateProgress() {
        // -1 makes setVideoProgress read the player's own position.
        setVideoProgress(-1);
    }

    private void showFloatWindowTip() {
        // Shown when overlay drawing is not allowed and LiveLauncher says the permission is
        // required. The cancel and ok buttons go to ReplayExitListener and ReplayBackListener.
        CustomDialog customDialog = new CustomDialog(getContext());
        customDialog.setTitleText("开启悬浮窗播放");
        customDialog.setMessageResId(R.string.live_float_view_tip);
        customDialog.setCancelable(true);
        customDialog.setCancelButton("暂不开启", new ReplayExitListener(this));
        customDialog.setOkButton("去开启", new ReplayBackListener(this));
        customDialog.show();
    }

    /**
     * Requests the replay start time for this stream with a 3000 ms timeout, and hands it to
     * ReplayStartTimeObserver. startReplay calls it only when no source is loaded yet.
     */
    private void fetchPraiseCount() {
        ClientBuilderFactory.createClientBuilder()
                .timeout(3000L)
                .baseUrl("https://live.superlib.com/")
                .create(LiveApi.class)
                .selectLiveReplayTime(liveParams.getStreamName())
                .observe((LifecycleOwner) getContext(), new ReplayStartTimeObserver(this));
    }

    /**
     * Clears the loaded and prepared flags before stopping, so later callbacks such as
     * onCompletion and showLoadingStatus see an unloaded player. It also lets the screen turn off
     * and shows the start icon.
     */
    private void stopPlayback() {
        LiveMediaPlayerManager.getInstance().setBuffering(false);
        LiveMediaPlayerManager.getInstance().setReloading(false);
        if (LiveMediaPlayerManager.getInstance().hasPlayer()) {
            LiveMediaPlayerManager.getInstance().getPlayer().stop();
        }
        setKeepScreenOn(false);
        operationLayout.setPlayButtonImage(R.drawable.live_replay_start);
    }

    /**
     * Acts only while a prepared source is playing and a listener is set. It records whether
     * overlay drawing is missing, then hands the params and sourceId to the listener.
     */
    private void sendPausePlayback() {
        if (LiveMediaPlayerManager.getInstance().isReloading() &&
                LiveMediaPlayerManager.getInstance().hasPlayer() &&
                LiveMediaPlayerManager.getInstance().getPlayer().isPlaying()) {
            if (pullListener != null) {
                needNetworkTip = !ChatToastUtil.canDrawOverlays(getContext());
                pullListener.onLaunchWithTitle(liveParams, sourceId);
            }
        }
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * When forbidden, the owner keeps a usable input with the lift-silence hint and the forbidden
     * icon, while viewers get a disabled input with the silenced hint. When not forbidden, input
     * is enabled for everyone with the normal hint, and the owner's icon returns to not-forbidden.
     */
    private void refreshChatBar() {
        if (chatForbidden) {
            if (isOwner) {
                chatBar.setInputForbidden(false);
                chatBar.setInputEnabled(true);
                chatBar.setHint(R.string.open_silent);
                chatBar.setForbiddenButtonImage(R.drawable.live_chat_forbidden);
            } else {
                chatBar.setInputForbidden(true);
                chatBar.setInputEnabled(false);
                chatBar.setHint(R.string.silenting);
            }
        } else {
            chatBar.setInputForbidden(false);
            chatBar.setInputEnabled(true);
            chatBar.setHint(R.string.topic_not_empty);
            if (isOwner) {
                chatBar.setForbiddenButtonImage(R.drawable.live_chat_not_forbidden);
            }
        }
    }

    @Override
    public void onInputButtonClick(Button button) {
    }

    @Override
    public void onExtraButtonClick(Button button) {

    }

    /**
     * In LARGE style the listener is always told of the normal state, and only a portrait or
     * square video also returns this view to NORMAL. In NORMAL style a playing, prepared source is
     * handed to the listener. Otherwise playback is released.
     */
    private void onBackPressedAction() {
        if (WindowStyle.LARGE.equals(windowStyle)) {
            if (LiveMediaPlayerManager.getInstance().getBufferPercent() > LiveMediaPlayerManager.getInstance().getReloadCount()) {
                if (pullListener != null) {
                    pullListener.onLaunchStateChanged(true, false, false, false);
                }
            } else {
                if (pullListener != null) {
                    pullListener.onLaunchStateChanged(true, false, false, false);
                }
                setWindowStyle(WindowStyle.NORMAL);
            }
        } else if (LiveMediaPlayerManager.getInstance().isReloading() &&
                LiveMediaPlayerManager.getInstance().hasPlayer() &&
                LiveMediaPlayerManager.getInstance().getPlayer().isPlaying()) {
            if (pullListener != null) {
                needNetworkTip = !ChatToastUtil.canDrawOverlays(getContext());
                pullListener.onLaunchWithTitle(liveParams, sourceId);
            }
        } else {
            exitFullScreen();
        }
    }

    @Override
    public void onRecordStateChanged(boolean isRecording) {

    }

    @Override
    public void onSendMessage(CharSequence message) {
        // Only LARGE style sends. sendPending makes onAddDanmakuEvent treat the next incoming
        // message as this echo and clear the input.
        if (WindowStyle.LARGE.equals(windowStyle)) {
            sendPending = true;
            EventBus.getDefault().post(new TextHolder(message));
        }
    }

    public boolean sendPending = false;

    /**
     * A null, blank or whitespace-only path, or a missing player, does nothing. After prepareAsync
     * the loaded flag is set and onPrepared later starts playback. An exception from setting the
     * source is logged and leaves the flags unchanged.
     */
    private void loadVideo(String path) {
        try {
            if (path != null && path.trim().length() != 0 && LiveMediaPlayerManager.getInstance().hasPlayer()) {
                LiveMediaPlayerManager.getInstance().setDataSource(path);
                LiveMediaPlayerManager.getInstance().getPlayer().prepareAsync();
                LiveMediaPlayerManager.getInstance().setBuffering(true);
                operationLayout.setPlayButtonImage(R.drawable.live_replay_pause);
            }
        } catch (Exception e) {
            Log.e("live_tag", Log.getStackTraceString(e));
        }
    }

    private void exitFullScreen() {
        // Ending the full-screen state releases playback entirely; close and the back path both
        // come here.
        release();
    }

    public void close() {
        exitFullScreen();
    }

    @Override
    public void onLiveStatusChanged(boolean isAlone) {
        // Hides the controls whatever the argument is.
        setControlsVisible(false);
    }

    public boolean chatForbidden = false;

    /**
     * Null params give false; otherwise the params' puid string (see getSenderId) is compared with
     * the account's puid.
     */
    private boolean isOwnerOfLive(LiveParams params) {
        return params != null && StringUtils3.isEqual(getSenderId(params),
                AccountManager.getInstance().getAccount().getPuid());
    }

    private void showChatBar() {
        // Hides every bar and control so only the chat bar and its keyboard show; this is the
        // long-press action.
        operationLayout.setTopBarVisibility(GONE).setBottomBarVisibility(GONE).setInputVisibility(View.GONE).setDanmakuSwitchVisibility(View.GONE).setReportVisibility(View.GONE);
        chatBar.setVisibility(View.VISIBLE);
        chatBar.showKeyboard(true);
    }

    @Override
    public void onForbiddenButtonClick(Button button) {
        // Flips the local flag and posts ToggleState. The chat bar itself only changes when a
        // FlagState arrives in updateChatForbidden.
        chatForbidden = !chatForbidden;
        EventBus.getDefault().post(new ToggleState(chatForbidden));
    }

    private void showLiveCard(String puid, String iconUrl, String userName) {
        // Both the avatar and the name listeners receive the anchor's puid.
        operationLayout.setAnchorInfo(iconUrl, new ReplayClickListener(this, puid), userName, new ReplayActionClickListener(this, puid));
    }

    /**
     * Guests are ignored. With overlay permission, the profile opens and playback is handed to the
     * listener. When the permission is not required, the profile opens without the handoff.
     * Otherwise the float-window dialog is shown.
     */
    private void openLiveRoom(String uid) {
        if (!AccountManager.getInstance().isGuest()) {
            if (ChatToastUtil.canDrawOverlays(getContext())) {
                LoginInfoNavigator.startLoginInfoByUidAndPuid(getContext(), null, uid);
                sendPausePlayback();
            } else if (!LiveLauncher.isPermissionRequired(getContext())) {
                LoginInfoNavigator.startLoginInfoByUidAndPuid(getContext(), null, uid);
            } else {
                showFloatWindowTip();
            }
        }
    }

    /**
     * A puid of 0 gives an empty string; otherwise its decimal text, e.g. 12345 gives "12345".
     */
    private String getSenderId(LiveParams params) {
        String uid = "";
        if (params.getPuid() != 0) {
            uid += params.getPuid();
        }
        return uid;
    }

    @Override
    public void onLaunched() {
        // Once the note editor has launched, playback is handed to the listener if it is playing.
        sendPausePlayback();
    }

    /**
     * Same permission check as openLiveRoom. true attaches a screenshot of the current frame to
     * the share.
     */
    private void rewardWithAuth() {
        if (ChatToastUtil.canDrawOverlays(getContext())) {
            shareLiveWithScreenshot(true);
        } else if (!LiveLauncher.isPermissionRequired(getContext())) {
            shareLiveWithScreenshot(true);
        } else {
            showFloatWindowTip();
        }
    }

    /**
     * Same check, sharing without a screenshot.
     */
    private void rewardLive() {
        if (ChatToastUtil.canDrawOverlays(getContext())) {
            shareLiveWithScreenshot(false);
        } else if (!LiveLauncher.isPermissionRequired(getContext())) {
            shareLiveWithScreenshot(false);
        } else {
            showFloatWindowTip();
        }
    }

    /**
     * On a landscape screen the popup is half the screen width plus 35 dp and full height. On a
     * portrait screen it is full width and normalHeight tall, plus 25 dp in LARGE style. The
     * controls are hidden on landscape or in NORMAL style.
     */
    private void createReplayWindow() {
        LiveWindowConfig config = new LiveWindowConfig();
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        int maxWidth = metrics.widthPixels;
        boolean isLandscape = maxWidth > metrics.heightPixels;
        config.setEnabled(isLandscape);
        config.setStyle(windowStyle);
        config.setType(LiveType.REPLAY);
        config.setScale(scaleSpeed);
        config.setSizes(isLandscape ? new int[]{maxWidth / 2 + DisplayUtils.dp2px(getContext(), 35.0f), ViewGroup.LayoutParams.MATCH_PARENT} : (WindowStyle.NORMAL == windowStyle ? new int[]{ViewGroup.LayoutParams.MATCH_PARENT, normalHeight} : new int[]{ViewGroup.LayoutParams.MATCH_PARENT, normalHeight + DisplayUtils.dp2px(getContext(), 25.0f)}));
        floatWindow = new LivePopupWindow(getContext(), config, new ReplayPlayerListener(this));
        floatWindow.show();
        if (isLandscape || windowStyle == WindowStyle.NORMAL) {
            setControlsVisible(false);
        }
    }

    /**
     * The play icon, the cleared pendingHandler and the paused danmaku apply on every call. Only
     * the player pause and the paused flag depend on the condition.
     */
    public void pausePlayback() {
        if (needNetworkTip && LiveMediaPlayerManager.getInstance().hasPlayer() && LiveMediaPlayerManager.getInstance().isBuffering()) {
            LiveMediaPlayerManager.getInstance().getPlayer().pause();
            paused = true;
        }
        operationLayout.setPlayButtonImage(R.drawable.live_replay_start);
        pendingHandler.removeCallbacksAndMessages(null);
        operationLayout.getDanmakuView().pause();
    }

    /**
     * While the manager's ready flag is set nothing happens; togglePlaybackState clears it before
     * calling here. Otherwise a loaded player is started, the pause icon and danmaku resume, and
     * the watch status is reported.
     */
    public void resumePlayback() {
        if (LiveMediaPlayerManager.getInstance().isReady()) {
            return;
        }
        if (LiveMediaPlayerManager.getInstance().hasPlayer() && LiveMediaPlayerManager.getInstance().isBuffering()) {
            LiveMediaPlayerManager.getInstance().getPlayer().start();
            paused = false;
        }
        operationLayout.setPlayButtonImage(R.drawable.live_replay_pause);
        operationLayout.getDanmakuView().resume();
        fetchLiveStatus();
    }

    /**
     * Always consumes the back press, so the host does not run its default back handling.
     */
    public boolean handleBackPressed() {
        onBackPressedAction();
        return true;
    }

    private void hideControls() {
        reportView.setVisibility(GONE);
        chatBar.setVisibility(GONE);
        EventBus.getDefault().post(new LiveScreenEvent());
    }

    /**
     * Bound in startReplay with BIND_AUTO_CREATE and unbound in destroy.
     */
    public ServiceConnection danmakuConnection = new ReplayServiceConnection(this);

    //结束播放
    public void release() {
        // Stops the player, resets the overlays and drops the resume retry. If a listener is set,
        // the manager is marked playing and the listener receives onLaunch with the params.
        stopPlayback();
        resetOverlays();
        pendingHandler.removeCallbacksAndMessages(resumeTask);
        if (pullListener != null) {
            LiveMediaPlayerManager.getInstance().setPlaying(true);
            pullListener.onLaunch(liveParams);
        }
    }

    /**
     * Must follow startReplay: unbindService throws IllegalArgumentException for a connection that
     * was never bound. It clears all three handlers and detaches from the player. The shared
     * player is released only if the manager reports it idle.
     */
    public void destroy() {
        getContext().unbindService(danmakuConnection);
        operationLayout.getDanmakuView().release();
        hideHandler.removeCallbacksAndMessages(null);
        pendingHandler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);
        LiveMediaPlayerManager.getInstance().removeListener(playerListener);
        if (LiveMediaPlayerManager.getInstance().isIdle()) {
            LiveMediaPlayerManager.getInstance().release();
        }
        NoteLauncher.clearListener();
    }

    /**
     * Null params throw LiveException before any state changes. Ownership is worked out before
     * resetOverlays, which uses isOwner to set up the forbidden button.
     */
    public void startReplay(LiveParams liveParams, String sourceId) throws LiveException {
        if (liveParams == null) {
            throw new LiveException("liveParams instance is null");
        }
        this.liveParams = liveParams;
        this.sourceId = sourceId;
        isOwner = isOwnerOfLive(this.liveParams);
        if (pullListener != null) {
            pullListener.onLaunchStateChanged(true, false, false, false);
        }
        setWindowStyle(WindowStyle.NORMAL);
        resetOverlays();
        showLiveCard(getSenderId(this.liveParams), this.liveParams.getIconUrl(), this.liveParams.getUserName());
        setWindowStyle(WindowStyle.NORMAL);
        // With no source loaded, the spinner shows and the start-time request begins loading. With
        // a source already loaded in the shared player, the play icon and paused follow the ready
        // flag and the bar is refreshed. The danmaku service is bound in both cases.
        if (!LiveMediaPlayerManager.getInstance().isBuffering()) {
            statusView
                    .setBackgroundColorRes(R.color.transparent)
                    .setProgressVisibility(View.VISIBLE)
                    .setStatusVisibility(View.GONE)
                    .setOperateVisibility(View.GONE)
                    .setVisibility(View.VISIBLE);
        }
        if (!LiveMediaPlayerManager.getInstance().isBuffering()) {
            fetchPraiseCount();
        } else {
            if (LiveMediaPlayerManager.getInstance().isReady()) {
                operationLayout.setPlayButtonImage(R.drawable.live_replay_start);
                paused = true;
            } else {
                operationLayout.setPlayButtonImage(R.drawable.live_replay_pause);
                paused = false;
            }
            updateProgress();
        }
        getContext().bindService(new Intent(getContext(), LiveDanmakuService.class), danmakuConnection, Context.BIND_AUTO_CREATE);
    }

    public void setControlsVisible(boolean show) {
        // The pending auto-hide is cancelled first, so only one timer is ever queued.
        hideHandler.removeCallbacks(hideControlsTask);
        controlsVisible = show;
        if (show) {
            // NORMAL shows playback and full-screen controls only. LARGE also shows reward,
            // praise, input, danmaku switch, report and share; for the owner, reward and praise
            // use gray icons and are disabled.
            if (WindowStyle.NORMAL.equals(windowStyle)) {
                operationLayout.setTopBarVisibility(View.VISIBLE).setBottomBarVisibility(View.VISIBLE)
                        .setRewardVisibility(View.GONE).setPlayButtonVisibility(View.VISIBLE)
                        .setSeekBarVisibility(View.VISIBLE).setCurrentTimeVisibility(View.VISIBLE)
                        .setTotalTimeVisibility(View.VISIBLE).setPraiseVisibility(View.GONE)
                        .setFullScreenVisibility(View.VISIBLE).setInputVisibility(View.GONE)
                        .setDanmakuSwitchVisibility(View.GONE).setReportVisibility(View.GONE)
                        .setBackVisibility(View.VISIBLE).setShareVisibility(View.GONE);
            } else if (WindowStyle.LARGE.equals(windowStyle)) {
                operationLayout.setTopBarVisibility(View.VISIBLE).setBottomBarVisibility(View.VISIBLE)
                        .setRewardVisibility(View.VISIBLE)
                        .setRewardImage(isOwner ? R.drawable.live_gray_reward : R.drawable.live_reward)
                        .setRewardEnabled(!isOwner).setPlayButtonVisibility(View.VISIBLE)
                        .setSeekBarVisibility(View.VISIBLE).setCurrentTimeVisibility(View.VISIBLE)
                        .setTotalTimeVisibility(View.VISIBLE).setPraiseVisibility(View.VISIBLE)
                        .setPraiseImage(isOwner ? R.drawable.live_chat_gray_praise : R.drawable.live_chat_praise)
                        .setPraiseEnabled(!isOwner).setFullScreenVisibility(View.GONE)
                        .setInputVisibility(View.VISIBLE).setDanmakuSwitchVisibility(View.VISIBLE)
                        .setReportVisibility(View.VISIBLE).setBackVisibility(View.VISIBLE)
                        .setShareVisibility(View.VISIBLE);
            }
            // 10 秒后自动隐藏控制条
            hideHandler.postDelayed(hideControlsTask, 10000L);
        } else {
            // Hiding leaves the play button, seek bar and time labels as they were; only their
            // bars and the extra buttons go.
            operationLayout.setTopBarVisibility(View.GONE).setBottomBarVisibility(View.GONE)
                    .setInputVisibility(View.GONE).setDanmakuSwitchVisibility(View.GONE)
                    .setReportVisibility(View.GONE).setBackVisibility(View.GONE)
                    .setShareVisibility(View.GONE);
        }
    }

    /**
     * With no source loaded, the current data source is loaded again. When loaded and paused, the
     * ready flag is cleared and playback resumes, from 0 if restartPending is set. When playing,
     * the ready flag is set and playback pauses. Example: after the end, one tap seeks to 0 and
     * plays.
     */
    private void togglePlaybackState() {
        if (!LiveMediaPlayerManager.getInstance().isBuffering()) {
            if (LiveMediaPlayerManager.getInstance().hasPlayer()) {
                loadVideo(LiveMediaPlayerManager.getInstance().getPlayer().getDataSource());
            }
        } else if (paused) {
            LiveMediaPlayerManager.getInstance().setReady(false);
            if (restartPending) {
                restartPending = false;
                if (LiveMediaPlayerManager.getInstance().hasPlayer()) {
                    LiveMediaPlayerManager.getInstance().getPlayer().seekTo(0, true);
                }
                setVideoProgress(0);
            } else {
                updateProgress();
            }
            resumePlayback();
        } else {
            LiveMediaPlayerManager.getInstance().setReady(true);
            pausePlayback();
        }
    }

    @Override
    public void onRecordStart() {

    }

    private void playScaleAnimation() {
        // Scales the praise icon from 1.0 to 1.1 around its centre over 300 ms, and posts
        // PraiseAnimationEvent.
        ScaleAnimation chooseAnim = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        chooseAnim.setDuration(300);
        operationLayout.startPraiseAnimation(chooseAnim);
        EventBus.getDefault().post(new PraiseAnimationEvent());
    }

    /**
     * Set once the reward list request is sent; cleared from outside through setTorviLinLoading.
     */
    public boolean rewardRequested = false;

    public Runnable resumeTask = new ReplayRunnable(this);
    public NoteLauncher shareHelper;
    public Runnable statusRefresher = new PlayerStateRefresher(this);
    /**
     * Speed value handed to the float window config; set through setPlaybackSpeed.
     */
    public float scaleSpeed = 1.0f;

    /**
     * Guests are ignored. With a known live id, the reward page opens with "live" plus the id
     * (e.g. "88" gives "live88"). Otherwise the live details are fetched, and ReplayLiveIdObserver
     * passes the id on through setLiveIdentifier.
     */
    private void openChatRoom() {
        if (AccountManager.getInstance().isGuest()) {
            return;
        }
        if (StringUtils3.isEmpty(liveParams.getLiveId())) {
            ClientBuilderFactory.createClientBuilder()
                    .baseUrl("https://live.superlib.com/")
                    .create(LiveApi.class)
                    .getLiveDetail(liveParams.getStreamName(), liveParams.getVdoid())
                    .observe((LifecycleOwner) getContext(), new ReplayLiveIdObserver(this));
        } else {
            openRewardPage("live" + liveParams.getLiveId());
        }
    }

    private void toggleWindowStyleAction() {
        toggleWindowStyle();
    }

    private void openTorviLinList() {
        Intent intent = new Intent(getContext(), TorviLinListActivity.class);
        Bundle args = new Bundle();
        args.putString("byUid", null);
        args.putString("byPuid", AccountManager.getInstance().getAccount().getPuid());
        args.putInt("category", 12);
        args.putString("sid", liveParams.getStreamName());
        // Drops the last character of the reward text and parses the rest as an int, e.g. digits
        // "15" followed by one character give 15. An empty text or a non-number remainder throws.
        args.putInt("torviLinCount", Integer.valueOf(
                operationLayout.getRewardText().subSequence(0, operationLayout.getRewardText().length() - 1).toString()));
        intent.putExtras(args);
        getContext().startActivity(intent);
    }

    private void shareLive() {
        // Shares the live as a chat attachment built from the params and sourceId.
        Attachment att = ForwardHelper.buildLiveAttachment(liveParams, sourceId);
        SourceData source = new SourceData();
        source.setSourceType(9);
        source.setChatAttachment(att);
        ForwardHelper.forward(getContext(), source);
    }

    public void enterLargeScreen() {
        // Dismisses the float window, if any, before rebuilding the LARGE layout and reporting its
        // measured size.
        LivePopupWindow window = floatWindow;
        if (window != null) {
            window.dismiss();
        }
        enterLargeMode();
        if (pullListener != null) {
            pullListener.onLaunchWithStyle(liveParams, windowStyle, playerContent.getWidth(), playerContent.getHeight());
        }
    }

    public void enterSmallScreen() {
        // Dismisses the float window, if any, before rebuilding the NORMAL layout.
        LivePopupWindow window = floatWindow;
        if (window != null) {
            window.dismiss();
        }
        adjustPortraitLayout();
    }

    private void initServices() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        shareHelper = new NoteLauncher(getContext());
    }

    /**
     * Guests are ignored. Otherwise this uses the same permission branches as openLiveRoom: share
     * and hand off, share only, or show the dialog.
     */
    private void shareLiveWithAuth() {
        if (!AccountManager.getInstance().isGuest()) {
            if (ChatToastUtil.canDrawOverlays(getContext())) {
                shareLive();
                sendPausePlayback();
            } else if (!LiveLauncher.isPermissionRequired(getContext())) {
                shareLive();
            } else {
                showFloatWindowTip();
            }
        }
    }

    /**
     * The id goes into the sid field of the post body, e.g. category=12&puid=12345&sid=live88&res=
     * followed by the JSON of the param. Any exception is printed and no page opens.
     */
    private void openRewardPage(String id) {
        try {
            TorviLinParam param = new TorviLinParam();
            param.setAppid("1");
            param.setName(liveParams.getViewerName());
            param.setDiscription(getContext().getString(R.string.live_reward));
            param.setStype("8");
            param.setSid(liveParams.getStreamName());
            param.setLiveInfo(liveParams);
            Intent intent = new Intent(getContext(), WebAppCommonViewer.class);
            WebViewerParams params = new WebViewerParams();
            params.setTitle(getContext().getString(R.string.common_reward));
            params.setUrl(ApiUrls.getLiveRewardUrl());
            params.setUseClientTool(2);
            params.setPostData(String.format("category=%d&puid=%s&sid=%s&res=%s",
                    12, getSenderId(liveParams), id, GsonHelper.getGson().toJson(param)));
            intent.putExtra("webViewerParams", params);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The source key is the stream name and vdoid joined by "_". When rewarding with a player, the
     * current frame is saved to the image cache under a name suffixed with elapsedRealtime, so
     * repeat shares get distinct files.
     */
    private void shareLiveWithScreenshot(boolean isRewarding) {
        String source = liveParams.getStreamName() + "_" + liveParams.getVdoid();
        ArrayList<Attachment> attachments = new ArrayList<>(1);
        Attachment attachment = ForwardHelper.buildLiveAttachment(new Gson().toJson(liveParams), liveParams.getLiveTitle());
        attachments.add(attachment);
        ArrayList<ForwardPictureInfo> pictureInfoList = new ArrayList<>();
        if (isRewarding) {
            ForwardPictureInfo pictureInfo = new ForwardPictureInfo();
            if (LiveMediaPlayerManager.getInstance().hasPlayer()) {
                Bitmap cover = LiveMediaPlayerManager.getInstance().getPlayer().getScreenShot();
                String path = FileUtils2.getImageCachePath("live_screenshot_" + SystemClock.elapsedRealtime());
                ImageLoader.saveBitmap(cover, path);
                pictureInfo.setLocalPath(path);
                pictureInfoList.add(pictureInfo);
            }
        }
        shareHelper.startNoteEditor(2, source, attachments, false, false, true, false, true, pictureInfoList);
    }

    /**
     * A String target reports the live with that id. A BaseDanmaku target reports the message from
     * its tag-1 model. Any other target, or a danmaku without that tag, sends only uid, puid and
     * type. The report activity starts in every case.
     */
    private <T> void openReport(boolean isTypeLive, T target) {
        Context ctx = getContext();
        Intent intent = new Intent(ctx, GroupReportActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid", AccountManager.getInstance().getAccount().getUid());
        bundle.putString("puid", AccountManager.getInstance().getAccount().getPuid());
        bundle.putString("type", isTypeLive ? "live" : "danmaku");
        if (target instanceof String) {
            bundle.putString("sourceIdstr", String.valueOf(target));
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt("liveParams", new JSONObject(GsonHelper.getGson().toJson(liveParams, LiveParams.class)));
                bundle.putString("sourceContent", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (target instanceof BaseDanmaku) {
            Object tag = ((BaseDanmaku) target).getTag(1);
            if (tag instanceof DanmakuTagModel) {
                DanmakuTagModel model = (DanmakuTagModel) tag;
                bundle.putString("sourceIdstr", model.getMessageId());
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("liveParams", new JSONObject(GsonHelper.getGson().toJson(liveParams, LiveParams.class)));
                    jsonObject.putOpt("message", danmakuToJson(model));
                    bundle.putString("sourceContent", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        intent.putExtra("args", bundle);
        getContext().startActivity(intent);
    }

    /**
     * Keeps only the text after the first full-width colon, e.g. "name：hello" gives message
     * "hello". A message without that colon puts no message key, and a null message puts "". On a
     * JSON error, the fields put so far are returned.
     */
    private JSONObject danmakuToJson(DanmakuTagModel model) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("sendUid", model.getSendUid());
            object.put("messageId", model.getMessageId());
            if (model.getMessage() != null) {
                String[] split = model.getMessage().toString().split("：", 2);
                if (split.length == 2) {
                    object.put("message", split[1]);
                }
            } else {
                object.put("message", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    // Accessors for the danmaku click handler and the danmaku service connection

    public static WindowStyle getWindowStyle(LiveReplay replay) {
        return replay.windowStyle;
    }

    public static LiveReportView getReportView(LiveReplay replay) {
        return replay.reportView;
    }

    /** A tap on the video away from any danmaku shows or hides the controls. */
    public static void handleScreenClick(LiveReplay replay) {
        // Flips the bars; showing them also restarts the 10 s auto-hide.
        replay.setControlsVisible(!replay.controlsVisible);
    }

    /** Pauses the danmakus while one is being reported, and lets them run on after. */
    public static void setDanmakuRunning(LiveReplay replay, boolean running) {
        if (running) {
            replay.operationLayout.getDanmakuView().resume();
        } else {
            replay.operationLayout.getDanmakuView().pause();
        }
    }

    /** Opens the report screen for a danmaku (isTypeLive false) or for the live (true). */
    public static void updateDanmakuItem(LiveReplay replay, boolean isTypeLive, BaseDanmaku item) {
        replay.openReport(isTypeLive, item);
    }

    public static void setDanmakuService(LiveReplay replay, LiveDanmakuService.DanmakuBinder binder) {
        replay.danmakuBinder = binder;
    }

    public static LiveDanmakuService.DanmakuBinder getDanmakuBinder(LiveReplay replay) {
        return replay.danmakuBinder;
    }

    public static String getRoomId(LiveReplay replay) {
        // Returns "" when no params are set yet; otherwise the chat room id as text.
        return replay.liveParams == null ? "" : String.valueOf(replay.liveParams.getChatRoomId());
    }

    public static String getUserId(LiveReplay replay) {
        // Reads the logged-in account; the replay argument is not used.
        return AccountManager.getInstance().getAccount().getUid();
    }

    public static LiveProgressView getProgressView(LiveReplay replay) {
        return replay.progressView;
    }

    public static LiveVolumeView getVolumeView(LiveReplay replay) {
        return replay.volumeView;
    }

    public static LiveBrightnessView getBrightnessView(LiveReplay replay) {
        return replay.brightnessView;
    }

    public static Surface getSurface(LiveReplay replay) {
        return replay.surface;
    }

    public static void setSurface(LiveReplay replay, Surface surface) {
        replay.surface = surface;
    }

    public static LivePopupWindow getFloatWindow(LiveReplay replay) {
        return replay.floatWindow;
    }

    public static int getCurrentProgress(LiveReplay replay) {
        return replay.currentProgress;
    }

    public static void setCurrentProgress(LiveReplay replay, int progress) {
        replay.currentProgress = progress;
    }

    public static AudioManager getAudioManager(LiveReplay replay) {
        return replay.audioManager;
    }

    public static Runnable getResumeTask(LiveReplay replay) {
        return replay.resumeTask;
    }

    public static boolean isRestartPending(LiveReplay replay) {
        return replay.restartPending;
    }

    public static void setRestartPendingFlag(LiveReplay replay, boolean pending) {
        replay.restartPending = pending;
    }

    // Accessors for the operation listener, observers and tasks taken out of this view.

    public static LiveReplayOperationLayout getOperationLayout(LiveReplay replay) {
        return replay.operationLayout;
    }

    public static void updateProgress(LiveReplay replay, int progress) {
        // Passing -1 shows the player's own position; a value of 0 or more shows that value.
        replay.setVideoProgress(progress);
    }

    /** A seek to the end leaves the replay ended, so the next play starts from 0. */
    public static void setEnded(LiveReplay replay, boolean ended) {
        replay.restartPending = ended;
    }

    public static boolean isPaused(LiveReplay replay) {
        return replay.paused;
    }

    public static LiveStatusView getStatusView(LiveReplay replay) {
        return replay.statusView;
    }

    public static void loadVideo(LiveReplay replay, String path) {
        replay.loadVideo(path);
    }

    public static LiveParams getLiveParams(LiveReplay replay) {
        return replay.liveParams;
    }

    public static void setPlaybackSpeed(LiveReplay replay, float speed) {
        replay.scaleSpeed = speed;
    }

    public static Handler getRetryHandler(LiveReplay replay) {
        return replay.pendingHandler;
    }

    public static AtomicLong getSavedPosition(LiveReplay replay) {
        return replay.savedPosition;
    }

    public static void startPlay(LiveReplay replay) {
        // Loads the replay's m3u8 URL into the shared player.
        replay.loadReplay();
    }

    public static void setTorviLinLoading(LiveReplay replay, boolean loading) {
        replay.rewardRequested = loading;
    }

    public static void setLiveIdentifier(LiveReplay replay, String liveId) {
        // Opens the reward page for the live id delivered by ReplayLiveIdObserver.
        replay.openRewardPage(liveId);
    }

    public static void handleReplayFinished(LiveReplay replay) {
        // A finished replay releases playback and notifies the listener.
        replay.release();
    }

    public static void adjustLayout(LiveReplay replay) {
        replay.adjustLayoutForVideo();
    }

    public static void openLiveRoom(LiveReplay replay, String uid) {
        replay.openLiveRoom(uid);
    }

    public static void restartWith(LiveReplay replay, boolean isTypeLive, String liveId) {
        // Opens the report screen with a string id as the target.
        replay.openReport(isTypeLive, liveId);
    }

    public static void callFetchLiveStatus(LiveReplay replay) {
        replay.fetchLiveStatus();
    }

    /** Shown controls stay while a gesture runs and hide 10 seconds after it. */
    public static void handleGestureEnd(LiveReplay replay) {
        replay.hideHandler.removeCallbacks(replay.hideControlsTask);
        replay.hideHandler.postDelayed(replay.hideControlsTask, 10000L);
    }

    public static void handlePause(LiveReplay replay) {
        replay.pausePlayback();
    }

    public static void handleResume(LiveReplay replay) {
        replay.resumePlayback();
    }

    public static void handleStartPlayback(LiveReplay replay) {
        // Same as startPlay: loads the replay URL.
        replay.loadReplay();
    }

    public static void handlePlay(LiveReplay replay) {
        // The play button toggles through the three cases of togglePlaybackState.
        replay.togglePlaybackState();
    }

    public static void handleVideoEnd(LiveReplay replay) {
        // The end of the video releases playback, as handleReplayFinished does.
        replay.release();
    }

    public static void handleFullscreenToggle(LiveReplay replay) {
        // Flips between NORMAL and LARGE; LARGE is applied after the 200 ms delay in
        // setWindowStyle.
        replay.toggleWindowStyleAction();
    }

    public static void handleLongPress(LiveReplay replay) {
        replay.showChatBar();
    }

    public static void handleSingleTap(LiveReplay replay) {
        // A single tap shows or hides the controls.
        handleScreenClick(replay);
    }

    /** The end of a seek drag hides the seek tip. */
    public static void handleScrollEnd(LiveReplay replay) {
        replay.progressView.setVisibility(GONE);
    }

    public static void handlePlayerPause(LiveReplay replay) {
        // The player-side pause goes through the same pausePlayback path as the button.
        replay.pausePlayback();
    }

    /**
     * The page keeps the replay when it cannot go to the float window: playback stops and the
     * listener is told, so the page can close.
     */
    public void restoreView() {
        release();
    }
}
