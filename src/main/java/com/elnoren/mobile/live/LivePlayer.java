/*
 * Hosts a live stream in a view. It inflates the player layout, wires the child views' listeners,
 * and drives the media player held by the PlayerManager singleton onto a TextureView. The stream
 * is not started by playLive itself: handleLiveStatus starts or stops it as stream status values
 * arrive, and reschedules the next poll on statusHandler. The layout switches between NORMAL, a
 * strip of fixed height, and LARGE, which fills the parent. Each switch sizes the TextureView from
 * the video's width and height, which PlayerManager keeps in its seekPosition and bufferPercent
 * fields. EventBus delivers danmaku, chat-forbidden and praise updates, and pullListener is told
 * of every style change and hand-off.
 */
package com.elnoren.mobile.live;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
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
import android.widget.RelativeLayout;

import app.common.dialog.CustomDialog;
import app.net.resource.ClientBuilderFactory;
import app.live.ui.LivePlayerStatusObserver;
import app.live.ui.LivePlayerStartTask;
import app.live.ui.LivePlayerRestartTask;
import app.live.ui.LivePlayerErrorObserver;
import app.live.ui.LiveWindowConfig;
import app.live.ui.LivePopupWindow;
import app.study.mobile.live.event.CloseLiveEvent;
import app.study.mobile.live.event.WindowLargeEvent;
import app.live.model.FlagState;
import app.live.model.MediaItem;
import app.live.model.ValueHolder;
import app.live.ui.ChatToastUtil;
import app.live.ui.LivePlayerUrlClickListener;
import app.live.ui.LivePlayerRetryClickListener;
import app.live.ui.TimeFormat;
import app.live.ui.PlayerManager;
import app.live.ui.PlayerSurfaceListener2;
import app.live.ui.LiveLauncher;
import app.live.ui.PlayerEventListener;
import app.live.ui.PlayerTask;
import app.live.ui.LivePlayerTorviLinObserver;
import app.live.ui.LivePlayerResetTask;
import app.live.ui.PlaybackRetryTask;
import app.live.ui.LivePlayerListener;
import app.live.ui.PlayerDialogClickListener;
import app.live.ui.PlayerLoginDialogListener;
import app.live.ui.LiveOpenListener;
import app.live.ui.LiveEventPostClickListener;
import app.live.ui.LivePlayerGestureListener;
import app.live.ui.PlayerStatusListener;
import app.live.ui.LivePlayerChatListener;
import app.live.ui.DanmakuFilter2;
import app.login.avatar.LoginInfoNavigator;
import app.note.editor.NoteLauncher;
import app.account.api.LiveApi;
import app.api.urls.ApiUrls;
import app.chat.forward.ForwardHelper;
import app.common.util.StringUtils3;
import app.common.util.ImageLoader;
import app.common.util.ScreenUtils;
import app.common.util.DisplayUtils;
import app.common.file.FileUtils2;
import ui.popup.GsonHelper;
import com.google.gson.Gson;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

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
import com.ksyun.media.player.IMediaPlayer;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * A view that also listens for note launches: onLaunched hands a running stream to pullListener,
 * the same path as a CloseLiveEvent. Each constructor sets the same field defaults before
 * initialize(), so a new default has to be added to all three.
 */
@NBSInstrumented
public class LivePlayer extends RelativeLayout implements NoteLauncher.NoteLaunchListener {

    // Status value that only schedules the next status poll
    public static final int STATUS_POLL_ONLY = 3856;

    /**
     * Current layout mode. Only applyNormalLayout and applyFullScreenLayout assign it after
     * construction, so setWindowStyle(LARGE) does not change it straight away.
     */
    public WindowStyle windowStyle;
    /**
     * Taken from the system in initServices and handed out through getAudioManager.
     */
    public AudioManager audioManager;
    /**
     * pausePlayback pauses the media player only while this is true. It is recomputed as the
     * negation of ChatToastUtil.isMobileNetwork just before the stream is handed to pullListener,
     * so on a mobile network a later pausePlayback leaves playback running.
     */
    public boolean pauseWhenMobile;
    /**
     * Built in initServices; shareLive opens the note editor through it.
     */
    public NoteLauncher shareManager;
    /**
     * Display size in pixels, read once in computePlayerHeight. applyNormalLayout uses these
     * fields, while applyFullScreenLayout reads fresh metrics into locals of the same names.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Pixel height of the NORMAL strip: 640 scaled by computePlayerHeight, and reused as a float
     * window size.
     */
    public int playerHeight;
    public int statusBarHeight;
    /**
     * Mirrors the last request to applyControlsVisibility; handleSingleTap flips it.
     */
    public boolean controlsVisible;

    /**
     * Added to PlayerManager in bindPlayerCallback and removed in release, so media callbacks stop
     * reaching this view after release.
     */
    public final PlayerEventListener playerListener = new PlayerEventHandler();
    /**
     * Each Handler binds to the looper of the constructing thread. statusHandler carries the
     * status poll timer and controlHandler the control timers; pausePlayback clears delayHandler
     * and statusHandler but not controlHandler, and release clears all three.
     */
    public final Handler statusHandler = new Handler();
    public final Handler delayHandler = new Handler();
    public final Handler controlHandler = new Handler();

    /**
     * True keeps the report view hidden in LARGE style. It starts true and applyNormalLayout sets
     * it back to true, so each new LARGE layout opens with the bars hidden.
     */
    public boolean barsHidden;

    /**
     * handleLiveStatus posts this 5 seconds after each status other than 4, after clearing any
     * pending one.
     */
    public final Runnable statusHideRunnable = new LivePlayerStartTask(this);

    public final Runnable rewardRunnable = new LivePlayerRestartTask(this);
    public final TextureView.SurfaceTextureListener surfaceListener = new PlayerSurfaceListener2(this);

    /**
     * Guards getRewardCount so the reward list is requested once. It is set before the request is
     * sent and can only be cleared through setRewardRequested.
     */
    public boolean rewardRequested;

    /**
     * Posted 10 seconds after applyControlsVisibility(true) and after a gesture ends; every post
     * removes the previous one first.
     */
    public final Runnable controlsHideRunnable = new LivePlayerResetTask(this);
    /**
     * Posted 3 seconds after showControlsTemporarily shows the loading overlay.
     */
    public final Runnable controlsShowRunnable = new PlaybackRetryTask(this);

    public View playerContent;
    public TextureView textureView;
    public LiveStatusView statusView;
    public KeyboardLayout keyboardLayout;
    public LivePlayerOperationLayout operationLayout;
    public LiveReportView reportView;
    public LiveBrightnessView brightnessView;
    public LiveVolumeView volumeView;
    public LiveOpenListener pullListener;
    public String playSource;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public boolean chatForbidden;
    /**
     * Set by playLive. shareLive, openRewardPage, getRewardCount, openTorviLinList and playRtmpUrl
     * dereference it without a check, so they expect playLive to have run.
     */
    public volatile LiveParams liveParams;
    /**
     * Set by createFloatWindow; enterFullScreen and exitFullScreen dismiss it before changing the
     * layout.
     */
    public LivePopupWindow floatWindow;
    /**
     * When true, the next danmaku event is taken as the user's own message: the chat input is
     * cleared and the flag drops back to false.
     */
    public boolean sendingDanmaku;

    public LivePlayer(Context context) {
        super(context);
        windowStyle = WindowStyle.NORMAL;
        pauseWhenMobile = true;
        playerHeight = 640;
        controlsVisible = true;
        barsHidden = true;
        chatForbidden = false;
        sendingDanmaku = false;
        rewardRequested = false;
        initialize();
    }

    /**
     * These static pass-throughs give outside code access to private methods and fields of a given
     * player. The setters below return the value they store.
     */
    public static void callShareLiveWithScreenshotCheck(LivePlayer player) {
        player.shareLiveWithScreenshotCheck();
    }

    public static void callShareLiveWithoutScreenshotCheck(LivePlayer player) {
        player.shareLiveWithoutScreenshotCheck();
    }

    public static void callOpenTorviLinList(LivePlayer player) {
        player.openTorviLinList();
    }

    public static boolean isControlsVisible(LivePlayer player) {
        return player.controlsVisible;
    }

    public static void callUpdatePlaybackLayout(LivePlayer player) {
        player.updatePlaybackLayout();
    }

    public static AudioManager getAudioManager(LivePlayer player) {
        return player.audioManager;
    }

    public static LiveBrightnessView getBrightnessView(LivePlayer player) {
        return player.brightnessView;
    }

    public static LiveVolumeView getVolumeView(LivePlayer player) {
        return player.volumeView;
    }

    public static void callStopAndResetPlayer(LivePlayer player) {
        player.stopAndResetPlayer();
    }

    public static WindowStyle getWindowStyle(LivePlayer player) {
        return player.windowStyle;
    }

    public static LiveParams getLiveParams(LivePlayer player) {
        return player.liveParams;
    }

    public static LiveReportView getReportView(LivePlayer player) {
        return player.reportView;
    }

    public static void callHandleLoginAndPlay(LivePlayer player) {
        player.handleLoginAndPlay();
    }

    public static void callLoadLiveStatus(LivePlayer player) {
        player.loadLiveStatus();
    }

    public static void callReportLiveWatch(LivePlayer player) {
        player.reportLiveWatch();
    }

    public static Handler getDelayHandler(LivePlayer player) {
        return player.delayHandler;
    }

    public static Runnable getRewardRunnable(LivePlayer player) {
        return player.rewardRunnable;
    }

    public static SurfaceTexture getSurfaceTexture(LivePlayer player) {
        return player.surfaceTexture;
    }

    public static Surface getSurface(LivePlayer player) {
        return player.surface;
    }

    public static void callCreateFloatWindow(LivePlayer player) {
        player.createFloatWindow();
    }

    public static void callApplyLargeStyleByVideoSize(LivePlayer player) {
        player.applyLargeStyleByVideoSize();
    }

    public static LivePlayerOperationLayout getOperationLayout(LivePlayer player) {
        return player.operationLayout;
    }

    public static LiveStatusView getStatusView(LivePlayer player) {
        return player.statusView;
    }

    public static LivePopupWindow getFloatWindow(LivePlayer player) {
        return player.floatWindow;
    }

    public static void callShowControlsTemporarily(LivePlayer player) {
        player.showControlsTemporarily();
    }

    public static void callApplyFullScreenLayout(LivePlayer player) {
        player.applyFullScreenLayout();
    }

    public static LiveOpenListener getPullListener(LivePlayer player) {
        return player.pullListener;
    }

    public static View getPlayerContent(LivePlayer player) {
        return player.playerContent;
    }

    public static void callToggleWindowStyle(LivePlayer player) {
        player.toggleWindowStyle();
    }

    public static void callApplyNormalLayout(LivePlayer player) {
        player.applyNormalLayout();
    }

    public static boolean setSendingDanmaku(LivePlayer player, boolean sending) {
        player.sendingDanmaku = sending;
        return sending;
    }

    public static boolean setBarsHidden(LivePlayer player, boolean hidden) {
        player.barsHidden = hidden;
        return hidden;
    }

    public static boolean setRewardRequested(LivePlayer player, boolean requested) {
        player.rewardRequested = requested;
        return requested;
    }

    public static void callApplyControlsVisibility(LivePlayer player, boolean show) {
        player.applyControlsVisibility(show);
    }

    public static void callOpenRewardPage(LivePlayer player, String prize) {
        player.openRewardPage(prize);
    }

    public static void callShowUserPage(LivePlayer player, String puid) {
        player.showUserPage(puid);
    }

    public static void callApplyControlsVisibilityWithBottomBar(LivePlayer player, boolean show, boolean forceBottomBar) {
        player.applyControlsVisibility(show, forceBottomBar);
    }

    public static void callShareLiveOrDanmaku(LivePlayer player, boolean live, Object data) {
        player.shareLiveOrDanmaku(live, data);
    }

    public static void callHandleLiveStatus(LivePlayer player, String streamName, int status) {
        player.handleLiveStatus(streamName, status);
    }

    public static SurfaceTexture setSurfaceTexture(LivePlayer player, SurfaceTexture surfaceTexture) {
        player.surfaceTexture = surfaceTexture;
        return surfaceTexture;
    }

    public static Surface setSurface(LivePlayer player, Surface surface) {
        player.surface = surface;
        return surface;
    }

    public static void callSetWindowStyle(LivePlayer player, WindowStyle style) {
        player.setWindowStyle(style);
    }

    // Gesture and status hooks of the operation layout's listener and the status view.

    /** A tap shows the controls when they are hidden and hides them when they are shown. */
    public static void handleSingleTap(LivePlayer player) {
        player.applyControlsVisibility(!player.controlsVisible);
    }

    /**
     * Always shows the controls, and through applyControlsVisibility restarts the 10 second hide
     * timer.
     */
    public static void handleShowControls(LivePlayer player) {
        player.applyControlsVisibility(true);
    }

    /** Hides the report view over the video and keeps it hidden until the bars show again. */
    public static void handleHideOverlay(LivePlayer player) {
        player.barsHidden = true;
        player.reportView.setVisibility(GONE);
    }

    /** In LARGE style a lock tap toggles the report view with the bars. */
    public static void handleTouchLock(LivePlayer player) {
        if (WindowStyle.LARGE.equals(player.windowStyle)) {
            player.barsHidden = !player.barsHidden;
            player.reportView.setVisibility(player.barsHidden ? GONE : VISIBLE);
        }
    }

    /** Shown controls stay while a gesture runs. */
    public static void handleGestureBegin(LivePlayer player) {
        player.controlHandler.removeCallbacks(player.controlsHideRunnable);
    }

    /**
     * Restarts the 10 second hide countdown once the gesture stops. Removing first keeps a single
     * pending hide instead of two.
     */
    public static void handleGestureEnd(LivePlayer player) {
        player.controlHandler.removeCallbacks(player.controlsHideRunnable);
        player.controlHandler.postDelayed(player.controlsHideRunnable, 10000L);
    }

    /** The status view's finish button stops the stream and hands the player back. */
    public static void handleLiveFinish(LivePlayer player) {
        player.stopAndResetPlayer();
    }

    /**
     * Returns the same field as getWindowStyle.
     */
    public static WindowStyle getPlayState(LivePlayer player) {
        return player.windowStyle;
    }

    /** Back in LARGE style returns to NORMAL; otherwise playback goes on as back does. */
    public static void handleExit(LivePlayer player, WindowStyle style) {
        if (WindowStyle.LARGE.equals(style)) {
            player.setWindowStyle(WindowStyle.NORMAL);
        } else {
            player.updatePlaybackLayout();
        }
    }

    /**
     * Does nothing unless PlayerManager is marked as started. The started flag is cleared even
     * when no player exists, so status 1 in handleLiveStatus can start the stream again later.
     */
    private void stopPlayback() {
        if (!PlayerManager.getInstance().isStarted()) {
            return;
        }
        if (PlayerManager.getInstance().hasPlayer()) {
            PlayerManager.getInstance().getMediaPlayer().stop();
        }
        PlayerManager.getInstance().setStarted(false);
    }

    /**
     * A CloseLiveEvent hands the stream to pullListener only when it is actually playing;
     * otherwise nothing happens.
     */
    @Subscribe
    public void closeLive(CloseLiveEvent event) {
        resumePlaybackIfAllowed();
    }

    /**
     * Current playback position formatted by TimeFormat, or an empty string when PlayerManager
     * holds no player.
     */
    public String getDanmakuTimeBySecond() {
        return PlayerManager.getInstance().hasPlayer() ? TimeFormat.toSecondsString(PlayerManager.getInstance().getMediaPlayer().getCurrentPosition()) : "";
    }

    /**
     * MediaItem fields are reused here: title is the message text, url the sender uid and source
     * the message id. Danmaku are drawn only in LARGE style, and each carries a DanmakuTagModel
     * under tag key 1, which shareLiveOrDanmaku reads back.
     */
    @Subscribe
    public void onAddDanmakuEvent(final MediaItem item) {
        CharSequence msg = item.getTitle();
        String sendUid = item.getUrl();
        String msgId = item.getSource();
        // The user's own message clears the chat input and resets the flag in any style. Messages
        // from others are drawn only while this view is shown on screen.
        if (sendingDanmaku) {
            if (WindowStyle.LARGE.equals(windowStyle)) {
                BaseDanmaku danmakuItem = operationLayout.getDanmakuProxy().createDanmaku(msg);
                DanmakuTagModel tagModel = new DanmakuTagModel();
                tagModel.setMessageId(msgId);
                tagModel.setMessage(msg);
                tagModel.setSendUid(sendUid);

                if (danmakuItem != null) {
                    danmakuItem.setTag(1, tagModel);
                }
                operationLayout.getDanmakuProxy().addDanmaku(danmakuItem);
                operationLayout.getChatBar().setInputText("");
            }
            sendingDanmaku = false;
        } else {
            if (isShown()) {
                if (WindowStyle.LARGE.equals(windowStyle)) {
                    BaseDanmaku danmakuItem = operationLayout.getDanmakuProxy().createDanmaku(item.getTitle());

                    DanmakuTagModel tagModel = new DanmakuTagModel();
                    tagModel.setMessageId(msgId);
                    tagModel.setMessage(msg);
                    tagModel.setSendUid(sendUid);

                    if (danmakuItem != null) {
                        danmakuItem.setTag(1, tagModel);
                    }
                    operationLayout.getDanmakuProxy().addDanmaku(danmakuItem);
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        unregisterEventBus();
        super.onDetachedFromWindow();
    }

    public void setOnPullListener(LiveOpenListener liveOpenListener) {
        pullListener = liveOpenListener;
    }

    @Subscribe
    public void updateChatForbidden(final FlagState state) {
        chatForbidden = state.getEnabled();
        updateChatBarForbidden();
    }

    @Subscribe
    public void updatePraiseCount(final ValueHolder holder) {
        operationLayout.setPraiseCount(holder.getValue());
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears a pending call first, so repeated errors keep a single delayed call. The transparent
     * loading overlay appears only while playback is started and not buffering.
     */
    private void showControlsTemporarily() {
        controlHandler.removeCallbacks(controlsShowRunnable);
        if (PlayerManager.getInstance().isStarted() && !PlayerManager.getInstance().isBuffering()) {
            statusView.setBackgroundColorRes(R.color.transparent).setProgressVisibility(View.VISIBLE).setStatusVisibility(View.GONE).setOperateVisibility(View.GONE).setVisibility(View.VISIBLE);
            controlHandler.postDelayed(controlsShowRunnable, 3000L);
        }
    }

    /**
     * Clears the chat header's avatar, name and click listeners and hides the status overlay.
     */
    private void resetChatAndStatus() {
        operationLayout.setUserInfo("", null, "", null);
        statusView.setVisibility(GONE);
    }

    /**
     * Silencing clears the input and disables send; lifting it restores the input that was kept.
     */
    private void updateChatBarForbidden() {
        if (chatForbidden) {
            operationLayout.getChatBar().setSilenced(true);
            operationLayout.getChatBar().setSendEnabled(false);
            operationLayout.getChatBar().clearInput();
            operationLayout.getChatBar().setHint(R.string.silenting);
        } else {
            operationLayout.getChatBar().setSilenced(false);
            operationLayout.getChatBar().setSendEnabled(true);
            operationLayout.getChatBar().restoreInput();
            operationLayout.getChatBar().setHint(R.string.topic_not_empty);
        }
    }

    public void stop() {
        stopAndResetPlayer();
    }

    /**
     * Returns true in every case, so the caller treats back as handled whether the stream was
     * handed off or stopped.
     */
    public boolean handleBackPressed() {
        updatePlaybackLayout();
        return true;
    }

    /**
     * Skipped for guests and before playLive. Missing avatar, name and course id are sent as empty
     * strings, and the mode value is "0" in float mode and "1" otherwise. The context must be a
     * LifecycleOwner, or the cast throws ClassCastException.
     */
    private void reportLiveWatch() {
        if (null != liveParams && !AccountManager.getInstance().isGuest()) {
            ClientBuilderFactory.createClientBuilder()
                    .baseUrl("https://live.service.example/")
                    .create(LiveApi.class)
                    .updateOnlineCount(
                            liveParams.getStreamName(),
                            liveParams.getVdoid(),
                            AccountManager.getInstance().getAccount().getPuid(),
                            StringUtils3.isEmptyString(AccountManager.getInstance().getAccount().getPic()) ? "" : AccountManager.getInstance().getAccount().getPic(),
                            StringUtils3.isEmptyString(AccountManager.getInstance().getAccount().getName()) ? "" : AccountManager.getInstance().getAccount().getName(),
                            PlayerManager.getInstance().isFloatMode() ? "0" : "1",
                            StringUtils3.isEmptyString(liveParams.getCourseId()) ? "" : liveParams.getCourseId())
                    .observe((LifecycleOwner) getContext(), new LivePlayerErrorObserver(this));
        }
    }

    /**
     * In LARGE style, a video wider than tall (for example 1280x720) only notifies pullListener
     * and stays LARGE. A taller video also drops to NORMAL. In other styles a stream that is
     * really playing goes to pullListener with its title, and anything else is stopped and reset.
     */
    private void updatePlaybackLayout() {
        if (WindowStyle.LARGE.equals(windowStyle)) {
            if (PlayerManager.getInstance().getSeekPosition() > PlayerManager.getInstance().getBufferPercent()) {
                if (null != pullListener) {
                    pullListener.onLaunchStateChanged(true, false, false, false);
                }
            } else {
                if (null != pullListener) {
                    pullListener.onLaunchStateChanged(true, false, false, false);
                }
                setWindowStyle(WindowStyle.NORMAL);
            }
        } else {
            if (PlayerManager.getInstance().isStarted() && !PlayerManager.getInstance().isBuffering() && PlayerManager.getInstance().hasPlayer() && PlayerManager.getInstance().getMediaPlayer().isPlaying()) {
                if (null != pullListener) {
                    // Computed before the hand-off so later pause calls respect the current
                    // network type.
                    pauseWhenMobile = !ChatToastUtil.isMobileNetwork(getContext());
                    pullListener.onLaunchWithTitle(liveParams, playSource);
                }
            } else {
                stopAndResetPlayer();
            }
        }
    }

    private void stopAndResetPlayer() {
        releasePlayer();
    }

    /**
     * Stops the stream and clears the chat and status UI. When a listener exists, PlayerManager's
     * seeking flag is set before the listener is told, and keep-screen-on is released either way.
     */
    private void releasePlayer() {
        stopPlayback();
        resetChatAndStatus();
        if (pullListener != null) {
            PlayerManager.getInstance().setSeeking(true);
            pullListener.onLaunch(liveParams);
        }
        setKeepScreenOn(false);
    }

    private void shareLive(boolean withScreenshot) {

        // The share id joins stream name and vdoid with an underscore, for example "abc_42".
        String ids = liveParams.getStreamName() + "_" + liveParams.getVdoid();

        ArrayList<Attachment> attachments = new ArrayList<>();
        // The attachment carries liveParams serialised to JSON together with the live title.
        Attachment attachment = ForwardHelper.buildLiveAttachment(NBSGsonInstrumentation.toJson(new Gson(), liveParams), liveParams.getLiveTitle());
        attachments.add(attachment);

        ArrayList<ForwardPictureInfo> pictures = new ArrayList<>();

        // A screenshot is taken only when a player exists. It is saved to a temp file whose name
        // includes elapsedRealtime, so repeated shares do not reuse a name.
        if (withScreenshot) {
            ForwardPictureInfo picture = new ForwardPictureInfo();
            if (PlayerManager.getInstance().hasPlayer()) {
                Bitmap bitmap = PlayerManager.getInstance().getMediaPlayer().getScreenShot();
                String imgPath = FileUtils2.createTempFile("live_screenshot_" + SystemClock.elapsedRealtime());
                ImageLoader.saveBitmap(bitmap, imgPath);
                picture.setLocalPath(imgPath);
                pictures.add(picture);
            }
        }

        shareManager.startNoteEditor(2, ids, attachments, false, false, true, false, true, pictures);
    }

    /**
     * Sizes the popup from the display orientation and the current style. Landscape gives
     * {playerHeight, MATCH_PARENT}, portrait NORMAL gives {MATCH_PARENT, 118dp}, and portrait
     * LARGE gives {MATCH_PARENT, playerHeight}.
     */
    private void createFloatWindow() {
        LiveWindowConfig config = new LiveWindowConfig();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        // Landscape here means the display is wider than tall, for example 2340x1080.
        boolean landscape = metrics.widthPixels > metrics.heightPixels;

        config.setEnabled(landscape);
        config.setStyle(windowStyle);
        config.setType(LiveType.PLAY);
        config.setSizes(landscape ? new int[]{playerHeight, ViewGroup.LayoutParams.MATCH_PARENT} : WindowStyle.NORMAL == windowStyle ? new int[]{ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(getContext(), 118.0F)} : new int[]{ViewGroup.LayoutParams.MATCH_PARENT, playerHeight});

        floatWindow = new LivePopupWindow(getContext(), config, new LivePlayerListener(this));
        floatWindow.show();
        // The player's own controls are hidden unless the window is portrait in LARGE style.
        if (landscape || windowStyle == WindowStyle.NORMAL) {
            applyControlsVisibility(false);
        }
    }

    /**
     * Opens the report screen with the account's uid and puid and the type "live" or "danmaku". A
     * String becomes the source id, with liveParams JSON as content. A danmaku uses the message id
     * from its tag, plus a message object. Other data, or a danmaku without a tag, sends only uid,
     * puid and type, and the screen still opens.
     */
    private <T> void shareLiveOrDanmaku(boolean live, T data) {
        Context context = getContext();
        Intent intent = new Intent(context, GroupReportActivity.class);
        Bundle args = new Bundle();
        args.putString("uid", AccountManager.getInstance().getAccount().getUid());
        args.putString("puid", AccountManager.getInstance().getAccount().getPuid());

        args.putString("type", live ? "live" : "danmaku");
        if (data instanceof String) {
            args.putString("sourceIdstr", String.valueOf(data));
            // A JSON failure is printed and swallowed, so the activity starts without
            // sourceContent.
            try {
                JSONObject jsonObject = new JSONObject();
                Gson gson = GsonHelper.getGson();
                jsonObject.putOpt("liveParams", NBSJSONObjectInstrumentation.init(!(gson instanceof Gson) ? gson.toJson(liveParams, LiveParams.class) : NBSGsonInstrumentation.toJson(gson, liveParams, LiveParams.class)));

                args.putString("sourceContent", NBSJSONObjectInstrumentation.toString(jsonObject));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (data instanceof BaseDanmaku) {
            Object tag = ((BaseDanmaku) data).getTag(1);
            if (tag instanceof DanmakuTagModel) {
                DanmakuTagModel tagModel = (DanmakuTagModel) tag;
                args.putString("sourceIdstr", tagModel.getMessageId());
                try {
                    JSONObject jsonObject = new JSONObject();
                    Gson gson = GsonHelper.getGson();
                    jsonObject.putOpt("liveParams", NBSJSONObjectInstrumentation.init(!(gson instanceof Gson) ? gson.toJson(liveParams, LiveParams.class) : NBSGsonInstrumentation.toJson(gson, liveParams, LiveParams.class)));
                    jsonObject.putOpt("message", buildDanmakuJson(tagModel));
                    args.putString("sourceContent", NBSJSONObjectInstrumentation.toString(jsonObject));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        intent.putExtra("args", args);

        getContext().startActivity(intent);
    }

    /**
     * Writes sendUid and messageId, and "message" as described below. A null message is written as
     * an empty string. An exception is printed and the object filled so far is returned.
     */
    private JSONObject buildDanmakuJson(DanmakuTagModel tagModel) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("sendUid", tagModel.getSendUid());
            jsonObject.put("messageId", tagModel.getMessageId());
            if (tagModel.getMessage() != null) {
                // Keeps the text after the first full-width colon. When the text has no colon,
                // no "message" key is written.
                String[] temps = tagModel.getMessage().toString().split("：", 2);
                // For "A：hi" the split gives ["A","hi"] and "hi" is stored. The limit of 2 keeps
                // "b：c" whole in "A：b：c".
                if (temps.length == 2) {
                    jsonObject.put("message", temps[1]);
                }
            } else {
                jsonObject.put("message", "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * On a mobile network it shares at once. Otherwise it shares only when LiveLauncher reports no
     * float view open, and shows the float window dialog when one is open.
     */
    private void shareLiveWithScreenshotCheck() {
        if (ChatToastUtil.isMobileNetwork(getContext())) {
            shareLive(true);
        } else {
            if (!LiveLauncher.isFloatViewOpen(getContext())) {
                shareLive(true);
            } else {
                showFloatWindowDialog();
            }
        }
    }

    /**
     * Cancelable dialog whose cancel and ok buttons dispatch to listener objects built with this
     * player.
     */
    private void showFloatWindowDialog() {
        CustomDialog customDialog = new CustomDialog(getContext());
        customDialog.setTitleText("开启悬浮窗播放");
        customDialog.setMessageResId(R.string.live_float_view_tip);
        customDialog.setCancelable(true);
        customDialog.setCancelButton("暂不开启", new PlayerDialogClickListener(this));
        customDialog.setOkButton("去开启", new PlayerLoginDialogListener(this));
        customDialog.show();
    }

    @Override
    public void onLaunched() {
        // NoteLaunchListener callback, registered in bindListeners: launching a note hands a
        // playing stream to pullListener.
        resumePlaybackIfAllowed();
    }

    /**
     * Concatenating with "" turns whatever getPuid returns into text, for example 42 becomes "42".
     * Null params give null, which isCurrentUser never compares.
     */
    private String getPuidString(final LiveParams liveParams) {
        if (liveParams == null) {
            return null;
        }
        return "" + liveParams.getPuid();
    }

    /**
     * Receives PlayerManager's media callbacks and keeps the status overlay and layout in step
     * with them.
     */
    private class PlayerEventHandler implements PlayerEventListener {
        public PlayerEventHandler() {
        }

        @Override
        public void onError(int errno, int errcode) {
            showControlsTemporarily();
        }

        @Override
        public void onPrepared() {
            // The loading overlay is hidden first. Width and height go into seekPosition and
            // bufferPercent, which every layout method reads as video width and height.
            statusView.setVisibility(GONE);
            if (PlayerManager.getInstance().hasPlayer()) {
                PlayerManager.getInstance().setSeekPosition(PlayerManager.getInstance().getMediaPlayer().getVideoWidth());
                PlayerManager.getInstance().setBufferPercent(PlayerManager.getInstance().getMediaPlayer().getVideoHeight());

                // The current style is applied again only when both sizes are positive, so the
                // layout maths never divides by a zero height.
                if (PlayerManager.getInstance().getSeekPosition() > 0 && PlayerManager.getInstance().getBufferPercent() > 0) {
                    setWindowStyle(windowStyle);
                }
                Log.d("live_tag", "Video Width : " + PlayerManager.getInstance().getSeekPosition() + " Height : " + PlayerManager.getInstance().getBufferPercent());
                PlayerManager.getInstance().getMediaPlayer().setVideoScalingMode(1);
                PlayerManager.getInstance().getMediaPlayer().start();
            }
        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int videoWidth, int videoHeight, int masterIndex, int streamCount) {
            // Acts only on a positive size that differs from the stored one. The comparison uses
            // the callback's values, and the stored values are read back from the player.
            if (videoWidth > 0 && videoHeight > 0) {
                if (videoWidth != PlayerManager.getInstance().getSeekPosition() || videoHeight != PlayerManager.getInstance().getBufferPercent()) {
                    PlayerManager.getInstance().setSeekPosition(iMediaPlayer.getVideoWidth());
                    PlayerManager.getInstance().setBufferPercent(iMediaPlayer.getVideoHeight());
                    switch (windowStyle) {
                        case LARGE:
                            // A video wider than tall gets the full-screen layout and the
                            // landscape state (false, false, true, false). A taller video first
                            // posts WindowLargeEvent, then lays out.
                            if (PlayerManager.getInstance().getSeekPosition() > PlayerManager.getInstance().getBufferPercent()) {
                                applyFullScreenLayout();
                                if (null != pullListener) {
                                    pullListener.onLaunchWithStyle(liveParams, windowStyle, playerContent.getWidth(), playerContent.getHeight());
                                }
                                if (null != pullListener) {
                                    pullListener.onLaunchStateChanged(false, false, true, false);
                                }
                            } else {
                                EventBus.getDefault().post(new WindowLargeEvent());
                                applyFullScreenLayout();
                                if (null != pullListener) {
                                    pullListener.onLaunchWithStyle(liveParams, windowStyle, playerContent.getWidth(), playerContent.getHeight());
                                }
                            }
                            break;
                        case NORMAL:
                            applyNormalLayout();
                            break;
                        default:
                            break;
                    }
                    if (PlayerManager.getInstance().hasPlayer()) {
                        PlayerManager.getInstance().getMediaPlayer().setVideoScalingMode(1);
                    }
                }
            }
        }

        @Override
        public void onReload() {
            // The loading overlay is shown only when PlayerManager holds a media player;
            // onReloadSuccess hides it.
            if (PlayerManager.getInstance().getMediaPlayer() != null) {
                statusView.setBackgroundColorRes(R.color.transparent).setProgressVisibility(View.VISIBLE).setStatusVisibility(View.GONE).setOperateVisibility(View.GONE).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReloadSuccess() {
            statusView.setVisibility(GONE);
        }

        @Override
        public void onCompletion() {
        }

        @Override
        public void onBufferingStart() {
            // Transparent loading overlay while buffering; onBufferingEnd removes it.
            statusView.setBackgroundColorRes(R.color.transparent).setProgressVisibility(View.VISIBLE).setStatusVisibility(View.GONE).setOperateVisibility(View.GONE).setVisibility(View.VISIBLE);
        }

        @Override
        public void onBufferingEnd() {
            statusView.setVisibility(GONE);
        }
    }

    /**
     * Fills the parent and fits the video to the area below the status bar. For example, a
     * 1080x2340 display with an 80 pixel status bar gives 2260. A 1280x720 video would be 4017
     * wide, so it is clamped to 1080x607. A 720x1280 video would be 1271 wide, so it becomes
     * 1080x1920.
     */
    private void applyFullScreenLayout() {
        windowStyle = WindowStyle.LARGE;

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels - statusBarHeight;

        ViewGroup.LayoutParams contentLayoutParams = playerContent.getLayoutParams();
        contentLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        contentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerContent.setLayoutParams(contentLayoutParams);
        playerContent.setBackgroundColor(getContext().getResources().getColor(R.color.black));
        playerContent.invalidate();

        ViewGroup.LayoutParams videoLayoutParams = textureView.getLayoutParams();
        // Width follows from the aspect ratio stored in PlayerManager, width divided by height,
        // times the available height.
        int displayWidth = (int) ((PlayerManager.getInstance().getSeekPosition() / (float) PlayerManager.getInstance().getBufferPercent()) * screenHeight);

        // When that width overflows, the height shrinks by the same factor and the width is
        // clamped, which keeps the aspect ratio.
        if (displayWidth > screenWidth) {
            screenHeight = (int) (screenHeight * (screenWidth / (float) displayWidth));
            displayWidth = screenWidth;
        }

        videoLayoutParams.width = displayWidth;
        videoLayoutParams.height = screenHeight;
        textureView.setLayoutParams(videoLayoutParams);
        showContentView();
        operationLayout.getDanmakuProxy().show();

        // The report view follows barsHidden, which handleTouchLock toggles while in this style.
        reportView.setVisibility(barsHidden ? GONE : VISIBLE);

        // The reward list is requested only on the first LARGE layout, because of rewardRequested.
        getRewardCount();
        applyControlsVisibility(true);
    }

    private void showContentView() {
        textureView.setVisibility(VISIBLE);
    }

    /**
     * A video wider than tall only reports the landscape state. Any other video goes full-screen
     * and reports the new size.
     */
    private void applyLargeStyleByVideoSize() {
        if (PlayerManager.getInstance().getSeekPosition() > PlayerManager.getInstance().getBufferPercent()) {
            if (null != pullListener) {
                pullListener.onLaunchStateChanged(false, false, true, false);
            }
        } else {
            if (null != pullListener) {
                pullListener.onLaunchStateChanged(true, false, false, false);
            }
            applyFullScreenLayout();
            if (null != pullListener) {
                pullListener.onLaunchWithStyle(liveParams, windowStyle, playerContent.getWidth(), playerContent.getHeight());
            }
        }
    }

    /**
     * Both branches set controlsVisible from show, so callers that read it get the requested
     * state.
     */
    private void applyControlsVisibility(boolean show, boolean forceBottomBar) {
        // Cancels any pending hide, so only the timing of this request applies.
        controlHandler.removeCallbacks(controlsHideRunnable);
        if (show) {
            controlsVisible = show;
            if (WindowStyle.NORMAL.equals(windowStyle)) {
                operationLayout.setTopBarVisibility(VISIBLE).setFullScreenVisibility(VISIBLE).setPlayControlVisibility(VISIBLE).setTitleVisibility(GONE).setChatVisibility(GONE).setPraiseVisibility(GONE).setRewardVisibility(GONE);
            } else if (WindowStyle.LARGE.equals(windowStyle)) {
                operationLayout.setTopBarVisibility(VISIBLE).setFullScreenVisibility(GONE).setPlayControlVisibility(VISIBLE).setTitleVisibility(VISIBLE).setChatVisibility(VISIBLE).setPraiseVisibility(VISIBLE).setRewardVisibility(VISIBLE);
                operationLayout.getChatBar().showInputBar();
                operationLayout.getChatBar().setInputBackground(R.drawable.bg_edittext_circular_bead_white_play);
            }
            // Shown controls hide themselves after 10 seconds unless a gesture or another request
            // removes the runnable.
            controlHandler.postDelayed(controlsHideRunnable, 10000L);
        } else {
            controlsVisible = show;
            operationLayout.setTopBarVisibility(GONE).setFullScreenVisibility(GONE).setPlayControlVisibility(GONE).setTitleVisibility(GONE);
            if (WindowStyle.LARGE.equals(windowStyle)) {
                // forceBottomBar keeps chat, praise and reward visible in LARGE style while the
                // top controls hide. In NORMAL style those three are left as the show branch set
                // them, GONE.
                if (forceBottomBar) {
                    operationLayout.setChatVisibility(VISIBLE).setPraiseVisibility(VISIBLE).setRewardVisibility(VISIBLE);
                    operationLayout.getChatBar().setInputBackground(R.drawable.bg_edittext_circular_bead_white_play);
                } else {
                    operationLayout.setChatVisibility(GONE).setPraiseVisibility(GONE).setRewardVisibility(GONE);
                }
            }
        }
    }

    private boolean isCurrentUser(LiveParams liveParams) {
        // True only when the stream's puid text equals the logged-in account's puid.
        return liveParams != null && StringUtils3.isSameString(getPuidString(liveParams), AccountManager.getInstance().getAccount().getPuid());
    }

    /**
     * Opens the reward web page with a POST body of category 12, the streamer puid, sid set to
     * prize, and res set to TorviLinParam as JSON. Any exception is printed and swallowed, so no
     * page opens.
     */
    private void openRewardPage(String prize) {
        try {
            TorviLinParam torviLinParam = new TorviLinParam();
            torviLinParam.setAppid("1");
            torviLinParam.setName(liveParams.getViewerName());
            torviLinParam.setDiscription(getContext().getString(R.string.live_reward));
            torviLinParam.setStype("8");
            torviLinParam.setSid(liveParams.getStreamName());
            torviLinParam.setLiveInfo(liveParams);

            Intent intent = new Intent(getContext(), WebAppCommonViewer.class);
            WebViewerParams webViewerParams = new WebViewerParams();
            webViewerParams.setTitle(getContext().getString(R.string.common_reward));
            webViewerParams.setUrl(ApiUrls.moneyUrl());
            webViewerParams.setUseClientTool(2);

            Gson gson = GsonHelper.getGson();
            webViewerParams.setPostData(String.format("category=%d&puid=%s&sid=%s&res=%s", 12, getPuidString(liveParams), prize, !(gson instanceof Gson) ? gson.toJson(torviLinParam) : NBSGsonInstrumentation.toJson(gson, torviLinParam)));
            intent.putExtra("webViewerParams", webViewerParams);

            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the params and tag, resets to NORMAL, and refills the chat header. When nothing is
     * started, it shows the loading overlay and hides the video surface. Streaming itself starts
     * only when handleLiveStatus receives status 1.
     */
    public void playLive(LiveParams liveParams, String tag) throws LiveException {
        if (liveParams == null) {
            throw new LiveException("liveParams instance is null");
        }
        this.liveParams = liveParams;
        this.playSource = tag;
        if (null != pullListener) {
            pullListener.onLaunchStateChanged(true, false, false, false);
        }
        setWindowStyle(WindowStyle.NORMAL);
        resetChatAndStatus();
        setChatInfo(getPuidString(this.liveParams), this.liveParams.getIconUrl(), this.liveParams.getUserName());
        if (!PlayerManager.getInstance().isStarted()) {
            statusView.setBackgroundColorRes(R.color.transparent).setProgressVisibility(View.VISIBLE).setStatusVisibility(View.GONE).setOperateVisibility(View.GONE).setVisibility(View.VISIBLE);
            hideTextureView();
        }
    }

    private void hideTextureView() {
        textureView.setVisibility(GONE);
    }

    /**
     * NORMAL is applied at once. LARGE posts WindowLargeEvent and runs PlayerTask 200 ms later on
     * controlHandler, so windowStyle still reads NORMAL in between.
     */
    private void setWindowStyle(WindowStyle style) {
        switch (style) {
            case LARGE:
                EventBus.getDefault().post(new WindowLargeEvent());
                controlHandler.postDelayed(new PlayerTask(this), 200L);
                break;
            case NORMAL:
                applyNormalLayout();
                break;
            default:
                break;
        }
    }

    /**
     * Views must be inflated before bindListeners attaches to them. Registering with PlayerManager
     * last means media callbacks arrive only once every view field is set.
     */
    private void initialize() {
        initServices();
        computePlayerHeight();
        registerEventBus();
        inflateViews();
        bindListeners();
        bindPlayerCallback();
    }

    private void initServices() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        shareManager = new NoteLauncher(getContext());
    }

    private void bindListeners() {
        keyboardLayout.setOnClickListener(new LiveEventPostClickListener(this));
        operationLayout.setOnLiveOperationListener(new LivePlayerGestureListener(this));
        statusView.setOnLiveStatusListener(new PlayerStatusListener(this));
        operationLayout.getChatBar().setChatBarListener(new LivePlayerChatListener(this));
        textureView.setSurfaceTextureListener(surfaceListener);
        operationLayout.getDanmakuProxy().setClickListener(new DanmakuFilter2(this));
        NoteLauncher.setListener(this);
    }

    private void bindPlayerCallback() {
        PlayerManager.getInstance().init(getContext());
        PlayerManager.getInstance().addListener(playerListener);
    }

    /**
     * Scales 640 by display height. 800 gives 320, 1280 gives 480, 1920 stays 640, and 2340 gives
     * 800. The compound assignment truncates the float product back to int.
     */
    private void computePlayerHeight() {
        playerHeight = 640;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        if (screenHeight <= 960) {
            playerHeight *= 0.5f;
        } else if (screenHeight <= 1280) {
            playerHeight *= 0.75f;
        } else if (screenHeight > 1920) {
            playerHeight *= 1.25f;
        }
    }

    private void inflateViews() {
        inflate(getContext(), R.layout.view_player_window, this);

        keyboardLayout = (KeyboardLayout) findViewById(R.id.keyboard_layout);
        playerContent = findViewById(R.id.player_content);
        textureView = (TextureView) findViewById(R.id.sv_player);
        statusView = (LiveStatusView) findViewById(R.id.view_status);
        statusView.setVisibility(GONE);

        operationLayout = (LivePlayerOperationLayout) findViewById(R.id.operation_layout);
        operationLayout.getChatBar().getBarView().setBackgroundResource(R.drawable.live_bg_bottom_bar);
        operationLayout.getChatBar().setVisibility(GONE);

        operationLayout.getDanmakuProxy().start(5);

        reportView = (LiveReportView) findViewById(R.id.view_report);
        reportView.setVisibility(GONE);

        brightnessView = (LiveBrightnessView) findViewById(R.id.brightness);
        brightnessView.setVisibility(GONE);

        volumeView = (LiveVolumeView) findViewById(R.id.volume);
        volumeView.setVisibility(GONE);
    }

    /**
     * Does nothing before playLive. The response is observed on the context, which must be a
     * LifecycleOwner.
     */
    private void loadLiveStatus() {
        if (liveParams == null) {
            return;
        }
        ClientBuilderFactory.createClientBuilder()
                .baseUrl("https://live.service.example/")
                .create(LiveApi.class)
                .getLiveStatus(liveParams.getStreamName(), liveParams.getVdoid())
                .observe((LifecycleOwner) getContext(), new LivePlayerStatusObserver(this));
    }

    /**
     * Keeps the container at playerHeight and fits the video inside it. With playerHeight 640 and
     * a 1080 pixel wide display, a 1280x720 video would be 1137 wide, so it is clamped to
     * 1080x607.
     */
    private void applyNormalLayout() {
        windowStyle = WindowStyle.NORMAL;
        if (PlayerManager.getInstance().getSeekPosition() > 0 && PlayerManager.getInstance().getBufferPercent() > 0) {
            int playerWidth = 0;
            playerWidth = (int) (playerHeight * (PlayerManager.getInstance().getSeekPosition() / (float) PlayerManager.getInstance().getBufferPercent()));

            int displayHeight = playerHeight;
            int displayWidth = playerWidth;

            if (displayWidth > screenWidth) {
                displayHeight = (int) (displayHeight * ((float) screenWidth / (float) displayWidth));
                displayWidth = screenWidth;
            }

            ViewGroup.LayoutParams contentLayoutParams = playerContent.getLayoutParams();
            contentLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            contentLayoutParams.height = playerHeight;
            playerContent.setLayoutParams(contentLayoutParams);
            playerContent.setBackgroundColor(getContext().getResources().getColor(R.color.black));

            ViewGroup.LayoutParams videoLayoutParams = textureView.getLayoutParams();
            videoLayoutParams.width = displayWidth;
            videoLayoutParams.height = displayHeight;
            textureView.setLayoutParams(videoLayoutParams);
            showContentView();
            playerContent.invalidate();
        } else {
            int displayHeight = playerHeight;
            int displayWidth = (int) ((float) displayHeight * screenWidth / (screenHeight - statusBarHeight));

            ViewGroup.LayoutParams contentLayoutParams = playerContent.getLayoutParams();
            contentLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            contentLayoutParams.height = displayHeight;

            playerContent.setLayoutParams(contentLayoutParams);
            playerContent.setBackgroundColor(getContext().getResources().getColor(R.color.black));

            ViewGroup.LayoutParams videoLayoutParams = textureView.getLayoutParams();
            videoLayoutParams.width = displayWidth;
            videoLayoutParams.height = displayHeight;
            textureView.setLayoutParams(videoLayoutParams);
            showContentView();

            playerContent.invalidate();
        }
        // Leaving LARGE style resets barsHidden and hides danmaku and the report view, so the next
        // LARGE layout starts clean.
        barsHidden = true;
        operationLayout.getDanmakuProxy().hide();
        reportView.setVisibility(View.GONE);

        applyControlsVisibility(true);
        if (null != pullListener) {
            // playerHeight is passed rather than getHeight because the new layout params have not
            // been measured yet.
            pullListener.onLaunchWithStyle(liveParams, windowStyle, playerContent.getWidth(), playerHeight);
        }
    }

    private void setChatInfo(String puid, String avatar, String name) {
        // Both the avatar and the name get click listeners bound to the streamer's puid.
        operationLayout.setUserInfo(avatar, new LivePlayerUrlClickListener(this, puid), name, new LivePlayerRetryClickListener(this, puid));
    }

    private void playRtmpUrl() {
        playUrl(liveParams.getPullUrl().getRtmpPullUrl());
    }

    /**
     * A null or blank URL, or no player, returns without marking playback started. If
     * setDataSource or prepareAsync throws, the error is logged and the started flag stays unset.
     */
    private void playUrl(String url) {
        try {
            if (null == url || 0 == url.trim().length() || !PlayerManager.getInstance().hasPlayer()) {
                return;
            }
            PlayerManager.getInstance().setDataSource(url);
            PlayerManager.getInstance().getMediaPlayer().prepareAsync();
            PlayerManager.getInstance().setStarted(true);
        } catch (Exception e) {
            Log.e("live_tag", Log.getStackTraceString(e));
        }
    }

    /**
     * Pauses the player only when pauseWhenMobile is true and a started player exists, and marks
     * it buffering so the resume checks hold. Pending status and delay callbacks are always
     * cleared and danmaku paused.
     */
    public void pausePlayback() {
        if (pauseWhenMobile && PlayerManager.getInstance().hasPlayer() && PlayerManager.getInstance().isStarted()) {
            PlayerManager.getInstance().getMediaPlayer().pause();
            PlayerManager.getInstance().setBuffering(true);
        }
        delayHandler.removeCallbacksAndMessages(null);
        statusHandler.removeCallbacksAndMessages(null);
        operationLayout.getDanmakuProxy().pause();
    }

    /**
     * Acts only when the player is started, not buffering, exists and reports isPlaying. A paused
     * or stopped stream is left alone.
     */
    private void resumePlaybackIfAllowed() {
        if (PlayerManager.getInstance().isStarted() && !PlayerManager.getInstance().isBuffering() && PlayerManager.getInstance().hasPlayer() && PlayerManager.getInstance().getMediaPlayer().isPlaying()) {
            if (null != pullListener) {
                pauseWhenMobile = !ChatToastUtil.isMobileNetwork(getContext());
                pullListener.onLaunchWithTitle(liveParams, playSource);
            }
        }
    }

    /**
     * Restarts a started player and clears the buffering flag that pausePlayback set. It then
     * restarts status polling, reports the watch, and resumes danmaku.
     */
    public void resumePlayback() {
        if (PlayerManager.getInstance().hasPlayer()) {
            if (PlayerManager.getInstance().isStarted()) {
                PlayerManager.getInstance().getMediaPlayer().start();
                PlayerManager.getInstance().setBuffering(false);
            }
        }
        loadLiveStatus();
        reportLiveWatch();
        operationLayout.getDanmakuProxy().resume();
    }

    /**
     * Requests at most three reward users for this stream once per player. The result goes to the
     * observer built with this player.
     */
    private void getRewardCount() {
        if (rewardRequested) {
            return;
        }
        rewardRequested = true;
        ClientBuilderFactory.createClientBuilder()
                .baseUrl("https://money.service.example/")
                .create(LiveApi.class)
                .getRewardUserList(AccountManager.getInstance().getAccount().getUid(), "12", liveParams.getStreamName(), "1", "3")
                .observe((LifecycleOwner) getContext(), new LivePlayerTorviLinObserver(this));
    }

    /**
     * Dismisses any float window, lays out full screen, then reports the new size to pullListener.
     */
    public void enterFullScreen() {
        LivePopupWindow popupWindow = floatWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        applyFullScreenLayout();
        if (null != pullListener) {
            pullListener.onLaunchWithStyle(liveParams, windowStyle, playerContent.getWidth(), playerContent.getHeight());
        }
    }

    public void exitFullScreen() {
        LivePopupWindow popupWindow = floatWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        applyNormalLayout();
    }

    /**
     * Clears all three handlers and detaches the media listener. PlayerManager itself is released
     * only when it reports a float view open, and the NoteLauncher listener is cleared.
     */
    public void release() {
        controlHandler.removeCallbacksAndMessages(null);
        statusHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        PlayerManager.getInstance().removeListener(playerListener);
        if (PlayerManager.getInstance().isFloatViewOpen()) {
            PlayerManager.getInstance().release();
        }
        operationLayout.getDanmakuProxy().release();
        NoteLauncher.clearListener();
    }

    private void applyControlsVisibility(boolean show) {
        applyControlsVisibility(show, false);
    }

    /**
     * Guests get nothing. On a mobile network the live attachment is forwarded and a playing
     * stream is handed off. Otherwise it forwards when no float view is open, and shows the float
     * window dialog when one is.
     */
    private void handleLoginAndPlay() {
        if (!AccountManager.getInstance().isGuest()) {
            if (ChatToastUtil.isMobileNetwork(getContext())) {
                sendLiveAttachment();
                resumePlaybackIfAllowed();
            } else {
                if (!LiveLauncher.isFloatViewOpen(getContext())) {
                    sendLiveAttachment();
                } else {
                    showFloatWindowDialog();
                }
            }
        }
    }

    /**
     * Same gating as handleLoginAndPlay, opening the user page for the given puid instead of
     * forwarding.
     */
    private void showUserPage(String puid) {
        if (!AccountManager.getInstance().isGuest()) {
            if (ChatToastUtil.isMobileNetwork(getContext())) {
                LoginInfoNavigator.startLoginInfoByUidAndPuid(getContext(), null, puid);
                resumePlaybackIfAllowed();
            } else {
                if (!LiveLauncher.isFloatViewOpen(getContext())) {
                    LoginInfoNavigator.startLoginInfoByUidAndPuid(getContext(), null, puid);
                } else {
                    showFloatWindowDialog();
                }
            }
        }
    }

    private void shareLiveWithoutScreenshotCheck() {
        if (ChatToastUtil.isMobileNetwork(getContext())) {
            shareLive(false);
        } else {
            if (!LiveLauncher.isFloatViewOpen(getContext())) {
                shareLive(false);
            } else {
                showFloatWindowDialog();
            }
        }
    }

    /**
     * The reward count text is read without its last character, so "12X" passes 12. Any other form
     * makes Integer.valueOf or subSequence throw.
     */
    private void openTorviLinList() {
        Intent intent = new Intent(getContext(), TorviLinListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("byUid", null);
        bundle.putString("byPuid", AccountManager.getInstance().getAccount().getPuid());
        bundle.putInt("category", 12);
        bundle.putString("sid", liveParams.getStreamName());
        bundle.putInt("torviLinCount", Integer.valueOf(operationLayout.getRewardCount().subSequence(0, operationLayout.getRewardCount().length() - 1).toString()));
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    private void toggleWindowStyle() {
        if (WindowStyle.NORMAL.equals(windowStyle)) {
            setWindowStyle(WindowStyle.LARGE);
        } else {
            setWindowStyle(WindowStyle.NORMAL);
        }
    }

    /**
     * Forwards the live attachment built from params and play source, with source type 9.
     */
    private void sendLiveAttachment() {
        Attachment attachment = ForwardHelper.buildLiveAttachment(liveParams, playSource);
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(9);
        sourceData.setChatAttachment(attachment);
        ForwardHelper.forward(getContext(), sourceData);
    }

    /**
     * Ignored without network or for another stream. STATUS_POLL_ONLY skips the switch. Statuses
     * 0, 3 and 4 show an overlay and stop playback, and 1 starts the stream if it is not already
     * started. The stream owner returns early, so no further poll is scheduled for them.
     */
    private void handleLiveStatus(String streamName, int status) {
        if (ImageLoader.isNoNetwork(LivePlayer.this.getContext())) {
            return;
        }
        if (liveParams != null && StringUtils3.isSameString(streamName, liveParams.getStreamName())) {
            if (status != STATUS_POLL_ONLY) {
                if (isCurrentUser(liveParams)) {
                    return;
                }
                switch (status) {
                    case 0:
                        statusView.setBackgroundColorRes(R.color.black).setProgressVisibility(View.GONE).setStatusVisibility(View.VISIBLE).setStatusText(R.string.live_not_start).setOperateVisibility(View.VISIBLE).setVisibility(View.VISIBLE);
                        //关闭播放
                        stopPlayback();
                        break;
                    case 1:
                        if (!PlayerManager.getInstance().isStarted()) {
                            statusView.setBackgroundColorRes(R.color.transparent).setProgressVisibility(View.VISIBLE).setStatusVisibility(View.GONE).setOperateVisibility(View.GONE).setVisibility(View.VISIBLE);
                            //开始播放
                            playRtmpUrl();
                            // The overlay is hidden right after prepareAsync; onPrepared hides it
                            // again once the stream is ready.
                            statusView.setVisibility(GONE);
                        }
                        break;
                    case 3:
                        statusView.setBackgroundColorRes(R.color.black).setProgressVisibility(View.VISIBLE).setStatusVisibility(View.VISIBLE).setStatusText(R.string.live_interrupting).setOperateVisibility(View.GONE).setVisibility(View.VISIBLE);
                        //关闭播放
                        stopPlayback();
                        break;
                    case 4:
                        statusView.setBackgroundColorRes(R.color.black).setProgressVisibility(View.GONE).setStatusVisibility(View.VISIBLE).setStatusText(R.string.live_finished).setOperateVisibility(View.VISIBLE).setVisibility(View.VISIBLE);
                        //关闭播放
                        stopPlayback();
                        break;
                }
            }
            // Status 4 ends polling. Every other value, unknown ones included, schedules the next
            // status task in 5 seconds.
            if (status != 4) {
                statusHandler.removeCallbacksAndMessages(null);
                statusHandler.postDelayed(statusHideRunnable, 5000L);
            }
        }
    }

    /**
     * Layout inflation constructor with the same defaults as the one-argument form.
     */
    public LivePlayer(Context context, AttributeSet attribute) {
        super(context, attribute);
        windowStyle = WindowStyle.NORMAL;
        pauseWhenMobile = true;
        playerHeight = 640;
        controlsVisible = true;
        barsHidden = true;
        chatForbidden = false;
        sendingDanmaku = false;
        rewardRequested = false;
        initialize();
    }

    /**
     * Styled constructor; it also repeats the defaults before initialize().
     */
    public LivePlayer(Context context, AttributeSet attribute, int defStyle) {
        super(context, attribute, defStyle);
        windowStyle = WindowStyle.NORMAL;
        pauseWhenMobile = true;
        playerHeight = 640;
        controlsVisible = true;
        barsHidden = true;
        chatForbidden = false;
        sendingDanmaku = false;
        rewardRequested = false;
        initialize();
    }

    /**
     * The page keeps the stream when it cannot go to the float window: playback stops and the
     * listener is told, so the page can close.
     */
    public void restoreView() {
        stopAndResetPlayer();
    }
}
