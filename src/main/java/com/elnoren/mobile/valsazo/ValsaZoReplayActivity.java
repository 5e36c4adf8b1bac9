/*
 * Plays the recorded stream of a live through the shared player and shows it on a TextureView,
 * next to a whiteboard WebView and a chat WebView. onCreate wires the views, registers this
 * activity as the player's event listener and posts the load task. playReplay prepares the player
 * and onPrepared starts it, while the other player events only change the status line. The
 * whiteboard page calls back through jsBridge off the UI thread, so each of those callbacks posts
 * its work to handler. onDestroy drops pending posts and releases the shared player.
 */
package com.elnoren.mobile.valsazo;

import android.view.View;
import app.common.util.DisplayUtils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.webkit.WebView;
import android.widget.TextView;

import app.live.ui.LiveMediaPlayerManager;
import app.live.ui.PlayerEventListener;
import app.valsazo.LiveReplaySurfaceListener;
import app.valsazo.LiveReplayTask;
import app.valsazo.LiveReplayWebClient;

import com.elnoren.mobile.R;
import com.elnoren.mobile.live.LiveParams;
import com.ksyun.media.player.IMediaPlayer;

/**
 * Replays a finished live: the m3u8 url of the LiveParams passed as "live_params" goes to the
 * shared replay player (LiveMediaPlayerManager); the title comes as "title".
 */
public class ValsaZoReplayActivity extends Activity implements PlayerEventListener, app.valsazo.JsCallback {
    public app.valsazo.JsBridge jsBridge;
    /** 老师端是否在推流 */
    public boolean pushing = true;
    // 可拖动的摄像头小窗，及它所在区域的大小和上下留白
    public RkDragContainer dragContainer;
    /**
     * Size of the drag container's parent from its last layout. It is 0 until the first layout, so
     * the first layout always counts as a change.
     */
    public int width;
    public int height;
    /**
     * Pixel gaps kept free above and below the camera window, both set from 8dp in onCreate.
     */
    public int topEdge;
    public int bottomEdge;

    /**
     * Created with the activity on the main thread, so everything posted here runs on the UI
     * thread.
     */
    public final Handler handler = new Handler();
    public LiveParams currentLive;
    public String title;
    public TextureView textureView;
    public Surface videoSurface;
    public WebView wv_whiteboard;
    public WebView wv_chat;
    public TextView statusView;
    /**
     * Posted once in onCreate; onDestroy removes it if it is still pending.
     */
    public Runnable loadLiveReplayTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valsazo_play);
        // May be null when the intent lacks the extra; getReplayUrl then yields null and
        // playReplay shows the no-stream text.
        currentLive = getIntent().getParcelableExtra("live_params");
        title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.valsazo_title)).setText(title);
        statusView = (TextView) findViewById(R.id.valsazo_status);
        wv_whiteboard = (WebView) findViewById(R.id.valsazo_whiteboard);
        wv_whiteboard.getSettings().setJavaScriptEnabled(true);
        wv_whiteboard.setWebViewClient(new LiveReplayWebClient(this));
        wv_chat = (WebView) findViewById(R.id.valsazo_chat);
        wv_chat.getSettings().setJavaScriptEnabled(true);
        textureView = (TextureView) findViewById(R.id.valsazo_texture);
        // 白板页面通过 jsBridge 发来聊天消息和摄像头小窗的显示状态
        jsBridge = new app.valsazo.JsBridge();
        jsBridge.setCallback(this);
        // Exposed to the whiteboard page's scripts under the name "jsBridge", which needs the
        // JavaScript setting enabled above.
        wv_whiteboard.addJavascriptInterface(jsBridge, "jsBridge");
        dragContainer = (RkDragContainer) findViewById(R.id.valsazo_drag);
        dragContainer.setDragListener(new app.valsazo.LiveReplayDragListener(this));
        topEdge = DisplayUtils.dp2px(this, 8F);
        bottomEdge = DisplayUtils.dp2px(this, 8F);
        ((View) dragContainer.getParent()).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a real size change reposts the layout task. For example, a first layout of
                // 1080x600 after 0x0 posts it, and a later pass at 1080x600 doesn't. Posting
                // defers the task until after the current layout pass.
                if (right - left != width || bottom - top != height) {
                    width = right - left;
                    height = bottom - top;
                    dragContainer.post(new app.valsazo.LiveReplayLayoutTask(ValsaZoReplayActivity.this));
                }
            }
        });
        textureView.setSurfaceTextureListener(new LiveReplaySurfaceListener(this));
        loadLiveReplayTask = new LiveReplayTask(this);
        // Registered before the load task runs, so the player's first events already reach this
        // activity.
        LiveMediaPlayerManager.getInstance().addListener(this);
        handler.post(loadLiveReplayTask);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending load, message, status or visibility task so none of them touches views
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        // Unhooked before release so this activity stops hearing the shared player's events.
        LiveMediaPlayerManager.getInstance().removeListener(this);
        LiveMediaPlayerManager.getInstance().release();
        super.onDestroy();
    }

    /** The replay url, or null when the params hold none. */
    public String getReplayUrl() {
        // Either the params or their download url may be missing; both cases give null instead of
        // throwing.
        if (currentLive == null || currentLive.getDownUrl() == null) {
            return null;
        }
        return currentLive.getDownUrl().getM3u8Url();
    }

    public void playReplay() {
        String url = getReplayUrl();
        // With a null or empty url, shows the no-stream text and leaves the player untouched.
        if (TextUtils.isEmpty(url)) {
            statusView.setText(R.string.valsazo_no_stream);
            return;
        }
        statusView.setText(R.string.valsazo_loading);
        LiveMediaPlayerManager manager = LiveMediaPlayerManager.getInstance();
        manager.init(this);
        manager.setDataSource(url);
        // If the TextureView's surface isn't ready yet, the player is prepared without one.
        if (videoSurface != null) {
            manager.getPlayer().setSurface(videoSurface);
        }
        // Preparation is asynchronous; onPrepared later clears the status text and starts
        // playback.
        manager.getPlayer().prepareAsync();
    }

    @Override
    public void onPrepared() {
        statusView.setText(null);
        LiveMediaPlayerManager.getInstance().getPlayer().start();
        LiveMediaPlayerManager.getInstance().setPlaying(true);
    }

    @Override
    public void onCompletion() {
        LiveMediaPlayerManager.getInstance().setPlaying(false);
    }

    @Override
    public void onReload() {
        statusView.setText(R.string.valsazo_loading);
    }

    @Override
    public void onError(int errorCode, int extra) {
        // The error code is formatted into the message; extra is not shown.
        statusView.setText(getString(R.string.valsazo_play_error, errorCode));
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

    /**
     * 拖动结束：摄像头画面按新位置重新布局
     */
    public void refreshCameraPosition() {
        dragContainer.requestLayout();
        textureView.requestLayout();
    }

    @Override
    public void onMessage(String msg) {
        // Called from the bridge's thread; the sender runs later on the UI thread.
        handler.post(new app.valsazo.LiveReplayMessageSender(this, msg));
    }

    @Override
    public void onStatusPushed(final boolean status) {
        // Stored at once on the calling thread; only the UI change is posted. A false status shows
        // the no-stream text, and a true status leaves the status text as it is.
        pushing = status;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!status) {
                    statusView.setText(R.string.valsazo_no_stream);
                }
            }
        });
    }

    @Override
    public void setViewVisible(boolean status) {
        // Posted for the same reason as onMessage: the bridge calls this off the UI thread.
        handler.post(new app.valsazo.LiveReplayViewStatusTask(this, status));
    }
}
