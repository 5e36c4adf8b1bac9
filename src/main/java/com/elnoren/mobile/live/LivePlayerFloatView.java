/*
 * Overlay window that plays a live stream through the shared PlayerManager player and can be
 * dragged anywhere on the screen. play checks the parameters, starts playback, asks LiveApi for
 * the stream status and reports the viewer online. Both answers are observed with this view as
 * lifecycle owner; play marks that lifecycle RESUMED and stop marks it DESTROYED. A status answer
 * reaches onStreamEvent, which either ends playback or queues a recheck on checkHandler. The
 * static accessors let helper classes in app.live.ui reach private state; stop and
 * onFloatViewClick both clear the handlers and detach the view.
 */
package com.elnoren.mobile.live;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import app.account.api.LiveApi;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.live.ui.FloatPlayerRunner;
import app.live.ui.FloatViewRefreshTask;
import app.live.ui.FloatViewStatusObserver;
import app.live.ui.FloatViewTimeoutObserver;
import app.live.ui.LiveTypeManager;
import app.live.ui.PlayerFloatClickListener;
import app.live.ui.PlayerFloatViewClickListener;
import app.live.ui.PlayerManager;
import app.live.ui.PlayerRestartRunnable;
import app.live.ui.PlayerSaveRunnable;
import app.live.ui.PlayerSurfaceListener;
import app.net.resource.ClientBuilderFactory;

/**
 * Draggable overlay that plays a live stream with the shared PlayerManager player; it watches the
 * room's live status and stops when the live ends.
 */
public class LivePlayerFloatView extends RelativeLayout implements LifecycleOwner {

    /**
     * Status code for normal streaming; any other code is handled in onStreamEvent.
     */
    public static final int STATUS_CODE_NORMAL = 3856;

    /**
     * Assigned only by play after its checks pass, so the playback, status and online calls that
     * follow always see a non-null value.
     */
    public LiveParams liveParams;
    public String liveTitle;

    public TextureView textureView;
    public SurfaceTexture surfaceTexture;
    /**
     * Set through the static setters; startPlayback attaches the surface only if it already
     * exists.
     */
    public Surface surface;
    public View statusPanel;
    public ProgressBar loadingView;
    public TextView statusText;
    public TextView retryButton;

    public WindowManager windowManager;
    /**
     * Layout params the window was added with; null until setParams is called, and dragging does
     * nothing while it is null.
     */
    public WindowManager.LayoutParams windowParams;
    /**
     * Lifecycle owner for the status and online observers started in fetchStatus and reportOnline.
     */
    public LifecycleRegistry lifecycleRegistry;
    /**
     * Last touch position on screen, updated on every event.
     */
    public float rawX;
    public float rawY;
    /**
     * Where inside the view the finger pressed; it is subtracted while dragging so the view does
     * not jump to put its corner under the finger.
     */
    public float downX;
    public float downY;
    /**
     * Screen position at press time, used to tell a tap from a drag.
     */
    public float downRawX;
    public float downRawY;

    public final Handler handler = new Handler();       // 打开直播间
    public final Handler checkHandler = new Handler();  // 播流状态检测
    public final Handler onlineHandler = new Handler(); // 在线人数上报
    /**
     * Posted on checkHandler 5000 ms after any status that is not an end of the live.
     */
    public final Runnable checkRunnable = new FloatViewRefreshTask(this);
    public final Runnable onlineRunnable = new FloatPlayerRunner(this);

    public LivePlayerFloatView(Context context) {
        super(context);
        lifecycleRegistry = new LifecycleRegistry(this);
        // Marked RESUMED at construction so observers are active from the start.
        lifecycleRegistry.markState(Lifecycle.State.RESUMED);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        inflate(getContext(), R.layout.view_liveplayer_float, this);
        textureView = (TextureView) findViewById(R.id.tv_live_player);
        textureView.setSurfaceTextureListener(new PlayerSurfaceListener(this));
        statusPanel = findViewById(R.id.player_status_panel);
        loadingView = (ProgressBar) findViewById(R.id.pb_player_loading);
        statusText = (TextView) findViewById(R.id.tv_player_status);
        retryButton = (TextView) findViewById(R.id.btn_player_retry);
        retryButton.setOnClickListener(new PlayerFloatViewClickListener(this));
        setOnClickListener(new PlayerFloatClickListener(this));
        // Registers with the shared player manager and marks a live as playing before play is
        // called; stop resets both live flags.
        PlayerManager.getInstance().setFloatView(this);
        LiveTypeManager.setLiving(true);
        LiveTypeManager.setLiveType(LiveTypeManager.TYPE_LIVE);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public void setParams(WindowManager.LayoutParams params) {
        windowParams = params;
    }

    public LiveParams getLiveParams() {
        return liveParams;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = rawX;
                downRawY = rawY;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                updateWindowPosition();
                break;
            case MotionEvent.ACTION_UP:
                // A release within 3 px of the press is a tap.
                if (Math.abs(rawX - downRawX) < 3 && Math.abs(rawY - downRawY) < 3) {
                    // Every event is consumed below, so the view's click listener is reached only
                    // through this call.
                    performClick();
                }
                break;
        }
        // Always consumes the event, so this view receives the whole gesture, including MOVE and
        // UP.
        return true;
    }

    private void updateWindowPosition() {
        if (windowParams != null) {
            // The bounds keep the whole view on screen; e.g. a 1080 px wide display and a 300 px
            // wide view give x in 0 to 780.
            float maxX = windowManager.getDefaultDisplay().getWidth() - getWidth();
            float maxY = windowManager.getDefaultDisplay().getHeight() - getHeight();
            // rawX - downX puts the left edge where the finger stays on the same point of the
            // view; e.g. a finger at 500 that pressed 40 px into the view gives x = 460.
            float x = Math.min(Math.max(rawX - downX, 0), maxX);
            float y = Math.min(Math.max(rawY - downY, 0), maxY);
            // LEFT and TOP gravity make x and y offsets from the screen's top-left corner.
            windowParams.gravity = Gravity.LEFT | Gravity.TOP;
            windowParams.x = (int) x;
            windowParams.y = (int) y;
            windowManager.updateViewLayout(this, windowParams);
        }
    }

    /********************************** 外部调用方法 **********************************/

    // 播放指定直播
    public void play(LiveParams liveParams, String title) throws LiveException {
        // Both checks throw before any field changes, so a failed call leaves the current live as
        // it was.
        if (liveParams == null) {
            throw new LiveException("liveParams instance is null");
        }
        if (liveParams.getPullUrl() == null || StringUtils3.isEmpty(liveParams.getPullUrl().getRtmpPullUrl())) {
            throw new LiveException("pull url is empty");
        }
        this.liveParams = liveParams;
        this.liveTitle = title;
        // Keeps the lifecycle active for the two observers started below.
        lifecycleRegistry.markState(Lifecycle.State.RESUMED);
        setVisibility(View.VISIBLE);
        startPlayback();
        fetchStatus();
        reportOnline();
    }

    /**
     * start, startPlay and playLive have the same effect as play.
     */
    public void start(LiveParams liveParams, String title) throws LiveException {
        play(liveParams, title);
    }

    public void startPlay(LiveParams liveParams, String title) throws LiveException {
        play(liveParams, title);
    }

    public void playLive(LiveParams liveParams, String title) throws LiveException {
        play(liveParams, title);
    }

    // 停止播放并移除浮层
    public void stop() {
        // The handlers are cleared first so no queued recheck, online report or deferred task runs
        // against a released player.
        checkHandler.removeCallbacksAndMessages(null);
        onlineHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        if (PlayerManager.getInstance().hasPlayer()) {
            PlayerManager.getInstance().getMediaPlayer().stop();
        }
        // release runs whether or not a player exists, after stopping one if it does.
        PlayerManager.getInstance().release();
        LiveTypeManager.setLiving(false);
        LiveTypeManager.resetLiveType();
        setKeepScreenOn(false);
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED);
        // Removed only while attached, because the window manager throws when asked to remove a
        // view it does not hold.
        if (getParent() != null) {
            windowManager.removeView(this);
        }
    }

    private void startPlayback() {
        setStatus(true, true, null, false);
        PlayerManager.getInstance().init(getContext());
        // reset clears the previous stream so the shared player can take a new data source.
        PlayerManager.getInstance().getMediaPlayer().reset();
        // The surface is attached only if the texture is already available.
        if (surface != null) {
            PlayerManager.getInstance().getMediaPlayer().setSurface(surface);
        }
        PlayerManager.getInstance().setDataSource(liveParams.getPullUrl().getRtmpPullUrl());
        PlayerManager.getInstance().getMediaPlayer().prepareAsync();
        PlayerManager.getInstance().getMediaPlayer().start();
        PlayerManager.getInstance().setStarted(true);
        // Keeps the screen awake while playing; stop and onFloatViewClick turn this off again.
        setKeepScreenOn(true);
        setStatus(false, false, null, false);
    }

    private void fetchStatus() {
        LiveApi liveApi = ClientBuilderFactory.createClientBuilder().baseUrl("https://stream.media-host.example/").create(LiveApi.class);
        // The answer goes to FloatViewStatusObserver, observed with this view as lifecycle owner.
        liveApi.getLiveStatus(liveParams.getStreamName(), liveParams.getVdoid()).observe(this, new FloatViewStatusObserver(this));
    }

    // 上报观看者在线，结果由FloatViewTimeoutObserver处理并10秒后再次上报
    private void reportOnline() {
        // Needs a current account: its puid, avatar and name are sent along with the stream name,
        // video id and course id.
        Account account = AccountManager.getInstance().getCurrentAccount();
        LiveApi liveApi = ClientBuilderFactory.createClientBuilder().baseUrl("https://stream.media-host.example/").create(LiveApi.class);
        liveApi.updateOnlineCount(liveParams.getStreamName(), liveParams.getVdoid(), account.getPuid(), account.getPic(),
                account.getName(), "1", liveParams.getCourseId()).observe(this, new FloatViewTimeoutObserver(this));
    }

    /**
     * Each flag shows or hides one part of the status panel; a null msg hides the text.
     */
    private void setStatus(boolean show, boolean progress, String msg, boolean retry) {
        statusPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(progress ? View.VISIBLE : View.GONE);
        statusText.setVisibility(msg != null ? View.VISIBLE : View.GONE);
        statusText.setText(msg);
        retryButton.setVisibility(retry ? View.VISIBLE : View.GONE);
    }

    // 播流状态通知处理方法
    private void onStreamEvent(String streamName, int statusCode) {
        // Answers that arrive after the context is no longer valid are ignored.
        if (ImageLoader.isContextInvalid(getContext())) {
            return;
        }
        // Events for another stream are ignored, and so is every event that arrives before play
        // has set liveParams.
        if (liveParams != null && StringUtils3.isEqual(streamName, liveParams.getStreamName())) {
            // 直播结束状态码为4
            if (statusCode == 4) {
                if (PlayerManager.getInstance().hasPlayer()) {
                    PlayerManager.getInstance().getMediaPlayer().stop();
                }
                // The ended message is shown, and rechecks and online reports stop; the view
                // itself stays on screen.
                setStatus(true, false, getContext().getString(R.string.live_player_ended), false);
                checkHandler.removeCallbacksAndMessages(null);
                onlineHandler.removeCallbacksAndMessages(null);
            } else {
                // 定时检测播流状态是否更新
                checkHandler.removeCallbacksAndMessages(null);
                // Pending checks were removed just above, so at most one recheck is ever queued.
                checkHandler.postDelayed(checkRunnable, 5000);
            }
        }
    }

    /********************************** 访问方法 **********************************/

    public static void onStreamEvent(LivePlayerFloatView view, String streamName, int statusCode) {
        // The static bridges let classes in app.live.ui call private methods and read the fields
        // of this view.
        view.onStreamEvent(streamName, statusCode);
    }

    // 重试播放
    public static void restartPlayer(LivePlayerFloatView view) {
        // Runs at once on the calling thread, not through a handler.
        new PlayerRestartRunnable(view).run();
    }

    public static void fetchStatus(LivePlayerFloatView view) {
        view.fetchStatus();
    }

    public static Handler getOnlineHandler(LivePlayerFloatView view) {
        return view.onlineHandler;
    }

    public static Runnable getOnlineRunnable(LivePlayerFloatView view) {
        return view.onlineRunnable;
    }

    // 点击浮层：打开直播间并关闭浮层
    public static void onFloatViewClick(LivePlayerFloatView view) {
        // Queued on handler, which this method does not clear, so it still runs after the view is
        // removed; only stop would cancel it.
        view.handler.postDelayed(new PlayerSaveRunnable(view), 400);
        view.checkHandler.removeCallbacksAndMessages(null);
        view.onlineHandler.removeCallbacksAndMessages(null);
        // Unlike stop, this leaves the player running and unreleased, and the live flags stay set.
        view.setKeepScreenOn(false);
        if (view.getParent() != null) {
            view.windowManager.removeView(view);
        }
    }

    public static void performScheduledTask(LivePlayerFloatView view) {
        // Sends another online report with the current liveParams.
        view.reportOnline();
    }

    public static void startPlayback(LivePlayerFloatView view) {
        view.startPlayback();
    }

    public static LiveParams getLiveParams(LivePlayerFloatView view) {
        return view.liveParams;
    }

    public static String getLiveTitle(LivePlayerFloatView view) {
        return view.liveTitle;
    }

    public static Handler getHandler(LivePlayerFloatView view) {
        return view.handler;
    }

    public static SurfaceTexture getSurfaceTexture(LivePlayerFloatView view) {
        return view.surfaceTexture;
    }

    public static void setSurfaceTexture(LivePlayerFloatView view, SurfaceTexture surfaceTexture) {
        view.surfaceTexture = surfaceTexture;
    }

    public static Surface getSurface(LivePlayerFloatView view) {
        return view.surface;
    }

    public static void setSurface(LivePlayerFloatView view, Surface surface) {
        view.surface = surface;
    }
}
