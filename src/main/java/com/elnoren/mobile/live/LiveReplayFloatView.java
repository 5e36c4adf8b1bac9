/*
 * Keeps the shared replay player from LiveMediaPlayerManager playing inside an overlay window that
 * the user can drag or tap. The constructor inflates the layout, hooks up the texture, retry and
 * click listeners, and marks the live type as replay. start checks that a player exists, shows the
 * view, points the player at the surface and sends the first status request; stop and handleClick
 * take this down again. Dragging rewrites the WindowManager.LayoutParams passed through setParams,
 * so the window cannot move until that call. The static methods let outside listener and task
 * classes reach fields and steps of the view.
 */
package com.elnoren.mobile.live;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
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

import app.account.api.LiveApi;
import app.live.ui.LiveMediaPlayerManager;
import app.live.ui.LiveTypeManager;
import app.live.ui.ReplayFloatClickListener;
import app.live.ui.ReplayFloatRefreshTask;
import app.live.ui.ReplayFloatRefresher;
import app.live.ui.ReplayFloatStartTask;
import app.live.ui.ReplayFloatStatusObserver;
import app.live.ui.ReplayTextureListener;
import app.net.resource.ClientBuilderFactory;

import com.elnoren.mobile.R;

/**
 * The floating window of a replay: the replay's player (LiveMediaPlayerManager) goes on playing in
 * a small window over other apps that can be dragged; a tap opens the replay screen again. While
 * it shows, the replay time is asked for every 10 seconds and the player is kept going.
 */
public class LiveReplayFloatView extends RelativeLayout implements LifecycleOwner {

    /**
     * Room being replayed; null until start, and refreshStatus sends nothing while it is null.
     */
    public LiveParams liveParams;
    public String subTitle;

    public TextureView textureView;
    /**
     * Written only through setSurface; resumeReplay hands it to the player only when it is
     * non-null.
     */
    public Surface surface;
    public View statusPanel;
    public ProgressBar loadingView;
    public TextView statusText;
    public TextView retryButton;

    public WindowManager windowManager;
    public WindowManager.LayoutParams windowParams;
    public LifecycleRegistry lifecycleRegistry;
    /**
     * Screen coordinates of the latest touch, refreshed for every action before the switch.
     */
    public float rawX;
    public float rawY;
    /**
     * Finger offset inside the view at the press; subtracting it from the raw position keeps the
     * same spot of the window under the finger while dragging.
     */
    public float downX;
    public float downY;
    /**
     * Screen point of the press, compared with the release point to tell a tap from a drag.
     */
    public float downRawX;
    public float downRawY;

    public final Handler uiHandler = new Handler();      // 打开回放页
    public final Handler refreshHandler = new Handler(); // 回放状态检测
    /**
     * One instance kept for the life of the view and handed out through getRefreshTask.
     */
    public final Runnable refreshTask = new ReplayFloatRefreshTask(this);

    public LiveReplayFloatView(Context context) {
        super(context);
        // Marked RESUMED at once, so the view can already act as a LifecycleOwner before start.
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.markState(Lifecycle.State.RESUMED);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        inflate(getContext(), R.layout.view_liveplayer_float, this);
        textureView = (TextureView) findViewById(R.id.tv_live_player);
        textureView.setSurfaceTextureListener(new ReplayTextureListener(this));
        statusPanel = findViewById(R.id.player_status_panel);
        loadingView = (ProgressBar) findViewById(R.id.pb_player_loading);
        statusText = (TextView) findViewById(R.id.tv_player_status);
        retryButton = (TextView) findViewById(R.id.btn_player_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ReplayFloatRefresher(LiveReplayFloatView.this).run();
            }
        });
        // Fired through performClick when onTouchEvent sees a tap, because every touch is consumed
        // there.
        setOnClickListener(new ReplayFloatClickListener(this));
        // Set on construction; stop resets both values, while handleClick only clears the living
        // flag.
        LiveTypeManager.setLiving(true);
        LiveTypeManager.setLiveType(LiveTypeManager.TYPE_REPLAY);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public void setParams(WindowManager.LayoutParams params) {
        windowParams = params;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are used because the window itself moves under the finger, which would
        // shift view-local coordinates.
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
                    // Example: a press at (100, 200) and a release at (102, 201) differ by 2 and
                    // 1, so this is a tap; a release at (104, 200) is not.
                    performClick();
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so this view keeps getting MOVE and UP after DOWN.
        return true;
    }

    private void updateWindowPosition() {
        if (windowParams != null) {
            // Clamps the window's top-left corner to the display. With a 1080 px wide display and
            // a 360 px wide view, maxX is 720. A finger at rawX 900 with downX 100 gives 800,
            // which is held at 720; a finger at rawX 50 gives -50, which is held at 0.
            float maxX = windowManager.getDefaultDisplay().getWidth() - getWidth();
            float maxY = windowManager.getDefaultDisplay().getHeight() - getHeight();
            float x = Math.min(Math.max(rawX - downX, 0), maxX);
            float y = Math.min(Math.max(rawY - downY, 0), maxY);
            // Gravity LEFT|TOP makes x and y count from the top-left corner, the same origin as
            // the raw coordinates.
            windowParams.gravity = Gravity.LEFT | Gravity.TOP;
            windowParams.x = (int) x;
            windowParams.y = (int) y;
            windowManager.updateViewLayout(this, windowParams);
        }
    }

    /** Shows the replay of the room in the window; the replay player must have been set up. */
    public void start(LiveParams liveParams, String subTitle) throws LiveException {
        if (liveParams == null) {
            throw new LiveException("liveParams instance is null");
        }
        // The window only shows an existing player; it never creates one.
        if (!LiveMediaPlayerManager.getInstance().hasPlayer()) {
            throw new LiveException("no replay is playing");
        }
        this.liveParams = liveParams;
        this.subTitle = subTitle;
        // Set to RESUMED again because stop and handleClick leave the registry DESTROYED.
        lifecycleRegistry.markState(Lifecycle.State.RESUMED);
        setVisibility(View.VISIBLE);
        // The panel is hidden first; resumeReplay shows it with the retry button only if the
        // player is gone.
        setStatus(false, false);
        resumeReplay(this);
        setKeepScreenOn(true);
        // First status request; the later ones are scheduled from the answer.
        refreshStatus(this);
    }

    /** Stops the replay and takes the window away. */
    public void stop() {
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED);
        // Clears pending status and reopen tasks so that none of them runs after the window is
        // gone.
        refreshHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        if (LiveMediaPlayerManager.getInstance().hasPlayer()) {
            // Paused rather than dropped, so the player stays with the manager.
            LiveMediaPlayerManager.getInstance().getPlayer().pause();
        }
        LiveTypeManager.setLiving(false);
        LiveTypeManager.resetLiveType();
        setKeepScreenOn(false);
        // removeView is only called while the view is attached, so a stop after handleClick, or a
        // second stop, does not remove it again.
        if (getParent() != null) {
            windowManager.removeView(this);
        }
    }

    private void setStatus(boolean show, boolean retry) {
        statusPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        // The loading indicator and status text are hidden in every case here; only the panel and
        // the retry button follow the arguments.
        loadingView.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        retryButton.setVisibility(retry ? View.VISIBLE : View.GONE);
    }

    // Accessors for the taken-out tasks and listeners of this view.

    public static Surface getSurface(LiveReplayFloatView view) {
        return view.surface;
    }

    public static void setSurface(LiveReplayFloatView view, Surface surface) {
        view.surface = surface;
    }

    public static LiveParams getLiveParams(LiveReplayFloatView view) {
        return view.liveParams;
    }

    /** The subtitle the replay screen is opened with again. */
    public static String getLaunchExtra(LiveReplayFloatView view) {
        return view.subTitle;
    }

    public static Handler getUiHandler(LiveReplayFloatView view) {
        return view.uiHandler;
    }

    public static Handler getRefreshHandler(LiveReplayFloatView view) {
        return view.refreshHandler;
    }

    public static Runnable getRefreshTask(LiveReplayFloatView view) {
        return view.refreshTask;
    }

    /** Asks the server for the replay time of the room; the answer schedules the next ask. */
    public static void refreshStatus(LiveReplayFloatView view) {
        if (view.liveParams == null) {
            return;
        }
        // A new client is built for every request.
        LiveApi liveApi = ClientBuilderFactory.createClientBuilder().baseUrl(app.config.ApiUrls.LIVE_URL).create(LiveApi.class);
        // Observed with this view as lifecycle owner, so the answer follows the registry state set
        // in start, stop and handleClick.
        liveApi.selectLiveReplayTime(view.liveParams.getStreamName()).observe(view, new ReplayFloatStatusObserver(view));
    }

    /** Plays on where the replay stopped, into this window's surface. */
    public static void resumeReplay(LiveReplayFloatView view) {
        LiveMediaPlayerManager manager = LiveMediaPlayerManager.getInstance();
        if (!manager.hasPlayer()) {
            // With no player, the panel appears with the retry button, whose click runs
            // ReplayFloatRefresher.
            view.setStatus(true, true);
            return;
        }
        // With no surface yet, the player keeps whatever surface it had.
        if (view.surface != null) {
            manager.getPlayer().setSurface(view.surface);
        }
        // Started only when not already playing, so repeated calls do not restart playback.
        if (!manager.getPlayer().isPlaying()) {
            manager.getPlayer().start();
        }
        view.setStatus(false, false);
    }

    /** A tap: the window closes and the replay screen opens again a moment later. */
    public static void handleClick(LiveReplayFloatView view) {
        // Unlike stop, this keeps the player playing, keeps the live type and leaves uiHandler
        // alone, since the reopen task is posted to it below.
        view.lifecycleRegistry.markState(Lifecycle.State.DESTROYED);
        view.refreshHandler.removeCallbacksAndMessages(null);
        LiveTypeManager.setLiving(false);
        view.setKeepScreenOn(false);
        if (view.getParent() != null) {
            view.windowManager.removeView(view);
        }
        // ReplayFloatStartTask runs 400 ms after the window is removed.
        view.uiHandler.postDelayed(new ReplayFloatStartTask(view), 400);
    }
}
