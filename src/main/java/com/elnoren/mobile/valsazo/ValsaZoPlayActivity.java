/*
 * Plays a live stream next to a whiteboard page and a chat page. onCreate reads the parameters,
 * sets up both WebViews, exposes jsBridge to the whiteboard page, registers with the shared
 * PlayerManager and posts loadLiveTask, then starts the live status request. The player reports
 * back through PlayerEventListener: completion and errors schedule refreshTask 10 s later, and
 * refreshLiveTask restarts only when there is no player or it is not playing. Bridge callbacks are
 * posted to handler before they touch views, and onDestroy removes the status observer, clears
 * handler and releases the player.
 */
package com.elnoren.mobile.valsazo;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;

import app.account.api.LiveApi;
import app.config.ApiUrls;
import app.cover.net.resource.Resource;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;
import app.valsazo.LiveStatusObserver;

import android.view.View;
import app.common.util.DisplayUtils;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.webkit.WebView;
import android.widget.TextView;

import app.live.ui.PlayerEventListener;
import app.live.ui.PlayerManager;
import app.valsazo.LivePlayRefreshTask;
import app.valsazo.LivePlayStartTask;
import app.valsazo.PlayerSurfaceListener;
import app.valsazo.PlayerWebViewClient;

import com.elnoren.mobile.R;
import com.elnoren.mobile.live.LiveParams;
import com.ksyun.media.player.IMediaPlayer;

/**
 * Plays a live stream: the pull url of the LiveParams passed as "live_params" goes to the shared
 * player (PlayerManager), whose picture shows in the camera view over the whiteboard; the title
 * comes as "title".
 */
public class ValsaZoPlayActivity extends Activity implements PlayerEventListener, app.valsazo.JsCallback {
    public app.valsazo.JsBridge jsBridge;
    /** 老师端是否在推流 */
    public boolean pushing = true;
    // 可拖动的摄像头小窗
    public RkDragContainer floatingView;
    /**
     * Last status code given to updatePlayerReportStatus; 1 means the live is in progress.
     */
    public int reportStatus;

    /**
     * Created with the no-argument constructor while the activity is being built, so posts run on
     * that thread's looper. The start, refresh and bridge posts all go through it, and onDestroy
     * clears them all.
     */
    public final Handler handler = new Handler();
    public LiveParams currentLive;
    public String title;
    public TextureView textureView;
    /**
     * Held through the static setters; playLive attaches videoSurface to the player only if it is
     * already set at that moment.
     */
    public SurfaceTexture surfaceTexture;
    public Surface videoSurface;
    public WebView wv_whiteboard;
    public WebView wv_chat;
    public TextView statusView;
    public Runnable loadLiveTask;
    public Runnable refreshTask;
    public LiveData<Resource<String>> liveStatus;
    public LiveStatusObserver liveStatusObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valsazo_play);
        // Null when the extra is missing. In that case getPullUrl returns null, playLive shows the
        // no-stream text, and fetchLiveStatus does nothing.
        currentLive = getIntent().getParcelableExtra("live_params");
        title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.valsazo_title)).setText(title);
        statusView = (TextView) findViewById(R.id.valsazo_status);
        wv_whiteboard = (WebView) findViewById(R.id.valsazo_whiteboard);
        wv_whiteboard.getSettings().setJavaScriptEnabled(true);
        wv_whiteboard.setWebViewClient(new PlayerWebViewClient(this));
        wv_chat = (WebView) findViewById(R.id.valsazo_chat);
        wv_chat.getSettings().setJavaScriptEnabled(true);
        textureView = (TextureView) findViewById(R.id.valsazo_texture);
        // 白板页面通过 jsBridge 发来聊天消息和摄像头小窗的显示状态
        jsBridge = new app.valsazo.JsBridge();
        jsBridge.setCallback(this);
        // The page reaches the bridge under the name jsBridge, which works only because JavaScript
        // was enabled on this WebView above.
        wv_whiteboard.addJavascriptInterface(jsBridge, "jsBridge");
        floatingView = (RkDragContainer) findViewById(R.id.valsazo_drag);
        floatingView.setDragCallback(new app.valsazo.DragListener(this));
        ((View) floatingView.getParent()).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Reacts only to size changes of the container, not to moves, and posts the
                // repositioning so that it runs after the current layout pass.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    floatingView.post(new app.valsazo.PlayerLayoutRunnable(ValsaZoPlayActivity.this));
                }
            }
        });
        textureView.setSurfaceTextureListener(new PlayerSurfaceListener(this));
        loadLiveTask = new LivePlayStartTask(this);
        refreshTask = new LivePlayRefreshTask(this);
        // Registers before loadLiveTask can start playback, so the prepared callback reaches this
        // activity; onDestroy removes the listener again.
        PlayerManager.getInstance().addListener(this);
        // Posted rather than called directly, so the first playLive runs after onCreate returns.
        handler.post(loadLiveTask);
        fetchLiveStatus();
    }

    /** The live's status (LiveStatusObserver): a live not in progress shows its status code. */
    private void fetchLiveStatus() {
        if (currentLive == null) {
            return;
        }
        LiveData<Resource2<String>> request = ClientBuilderFactory.createClientBuilder()
                .baseUrl(ApiUrls.LIVE_URL)
                .create(LiveApi.class)
                .getLiveStatus(currentLive.getStreamName(), currentLive.getVdoid());
        // Adapts Resource2 to Resource for LiveStatusObserver: success keeps the data, error keeps
        // the error, and anything else becomes loading.
        liveStatus = Transformations.map(request, new Function<Resource2<String>, Resource<String>>() {
            @Override
            public Resource<String> apply(Resource2<String> input) {
                if (input.isSuccess()) {
                    return Resource.success(input.data);
                }
                return input.isError() ? Resource.<String>error(input.error) : Resource.<String>loading();
            }
        });
        liveStatusObserver = new LiveStatusObserver(this);
        // observeForever is not tied to the lifecycle, so onDestroy has to remove this observer
        // itself.
        liveStatus.observeForever(liveStatusObserver);
    }

    @Override
    protected void onDestroy() {
        // liveStatus stays null when there were no parameters, and in that case there is no
        // observer to remove.
        if (liveStatus != null) {
            liveStatus.removeObserver(liveStatusObserver);
        }
        // A null token removes every pending post, including a queued refreshTask, so no restart
        // runs after the player is released.
        handler.removeCallbacksAndMessages(null);
        PlayerManager.getInstance().removeListener(this);
        PlayerManager.getInstance().release();
        super.onDestroy();
    }

    public static Surface getSurface(ValsaZoPlayActivity activity) {
        return activity.videoSurface;
    }

    public static void setSurface(ValsaZoPlayActivity activity, Surface surface) {
        activity.videoSurface = surface;
    }

    public static SurfaceTexture getSurfaceTexture(ValsaZoPlayActivity activity) {
        return activity.surfaceTexture;
    }

    public static void setSurfaceTexture(ValsaZoPlayActivity activity, SurfaceTexture surfaceTexture) {
        activity.surfaceTexture = surfaceTexture;
    }

    public static WebView getWhiteboardWebView(ValsaZoPlayActivity activity) {
        return activity.wv_whiteboard;
    }

    public static WebView getMessageWebView(ValsaZoPlayActivity activity) {
        return activity.wv_chat;
    }

    /** The live pull url, or null when the params hold none. */
    public String getPullUrl() {
        // Either the parameters or their pull url object may be missing; both cases give null.
        if (currentLive == null || currentLive.getPullUrl() == null) {
            return null;
        }
        return currentLive.getPullUrl().getRtmpPullUrl();
    }

    /** Hands the pull url to the shared player and starts preparing it. */
    public void playLive() {
        String url = getPullUrl();
        // A null or empty url shows the no-stream text and leaves the player untouched.
        if (TextUtils.isEmpty(url)) {
            statusView.setText(R.string.valsazo_no_stream);
            return;
        }
        statusView.setText(R.string.valsazo_loading);
        PlayerManager manager = PlayerManager.getInstance();
        // The order is init, data source, optional surface, then prepareAsync; playback itself
        // starts later in onPrepared.
        manager.init(this);
        manager.setDataSource(url);
        if (videoSurface != null) {
            manager.getMediaPlayer().setSurface(videoSurface);
        }
        manager.getMediaPlayer().prepareAsync();
    }

    /** Starts the stream again from scratch when the player has stopped. */
    public void refreshLiveTask() {
        PlayerManager manager = PlayerManager.getInstance();
        // Releases and restarts only when there is no player or it is not playing, so a retry that
        // fires while playback is running does nothing.
        if (!manager.hasPlayer() || !manager.getMediaPlayer().isPlaying()) {
            manager.release();
            playLive();
        }
    }

    @Override
    public void onPrepared() {
        statusView.setText(null);
        PlayerManager.getInstance().getMediaPlayer().start();
        PlayerManager.getInstance().setStarted(true);
    }

    @Override
    public void onCompletion() {
        // Schedules the refresh check 10 * 1000 ms = 10 s after completion.
        handler.postDelayed(refreshTask, 10 * 1000);
    }

    @Override
    public void onReload() {
        statusView.setText(R.string.valsazo_loading);
    }

    @Override
    public void onError(int errorCode, int extra) {
        // Shows the error code, then retries through the same 10 s refresh that completion uses.
        statusView.setText(getString(R.string.valsazo_play_error, errorCode));
        handler.postDelayed(refreshTask, 10 * 1000);
    }

    @Override
    public void onBufferingStart() {
        statusView.setText(R.string.valsazo_loading);
    }

    @Override
    public void onBufferingEnd() {
        statusView.setText(null);
    }

    @Override
    public void onReloadSuccess() {
        statusView.setText(null);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int i2, int i3) {
    }

    public static RkDragContainer getFloatingView(ValsaZoPlayActivity activity) {
        return activity.floatingView;
    }

    public static int getContainerWidth(ValsaZoPlayActivity activity) {
        return ((View) activity.floatingView.getParent()).getWidth();
    }

    public static int getContainerHeight(ValsaZoPlayActivity activity) {
        return ((View) activity.floatingView.getParent()).getHeight();
    }

    /**
     * 小窗不盖住底部的状态文字
     */
    public static int getBottomOffset(ValsaZoPlayActivity activity) {
        // Equals the status text's current height, which is 0 before that view has been laid out.
        return activity.statusView.getHeight();
    }

    public static int getFloatingMargin(ValsaZoPlayActivity activity) {
        // Margin of 8 converted by DisplayUtils.dp2px for this activity.
        return DisplayUtils.dp2px(activity, 8F);
    }

    public static void onFloatingViewDragged(ValsaZoPlayActivity activity) {
        activity.floatingView.requestLayout();
    }

    /**
     * 直播状态：状态码记下，直播未在进行（不是 1）时显示提示
     */
    public void updatePlayerReportStatus(String streamName, int status) {
        reportStatus = status;
        // Any code other than 1 replaces the status text with the stream name and code; a 1 leaves
        // the current text as it is and does not clear it.
        if (status != 1) {
            statusView.setText(getString(R.string.valsazo_live_status, streamName, status));
        }
    }

    @Override
    public void onMessage(String msg) {
        handler.post(new app.valsazo.ScriptMessageRunnable(this, msg));
    }

    @Override
    public void onStatusPushed(final boolean status) {
        // The flag is written on the calling thread, and only the view change is posted to
        // handler.
        pushing = status;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only false shows a message; true leaves the current text unchanged.
                if (!status) {
                    statusView.setText(R.string.valsazo_no_stream);
                }
            }
        });
    }

    @Override
    public void setViewVisible(boolean status) {
        handler.post(new app.valsazo.ShowStatusRunnable(this, status));
    }
}
