/*
 * Replays a chapter of a course live with the same layout as the live room, driven by the shared
 * LiveMediaPlayerManager. onCreate reads the launch extras, wires the WebViews, bridge and drag
 * window, and calls playReplay directly. playReplay only plays a file found by getLocalFile. When
 * "is_local" is false, no file is returned and the screen shows the no-stream text. The static
 * helpers expose this activity's views and sizes to the replay listeners and runnables.
 */
package com.elnoren.mobile.valsazo;

import android.view.View;
import app.common.util.DisplayUtils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.webkit.WebView;
import android.widget.TextView;

import app.live.ui.LiveMediaPlayerManager;
import app.live.ui.PlayerEventListener;
import app.valsazo.ReplaySurfaceCallback;
import app.valsazo.Rk46LiveReplayWebClient;

import com.elnoren.mobile.R;
import com.ksyun.media.player.IMediaPlayer;

import java.io.File;

/**
 * Replays a chapter of a course live. ValsaZoLauncher passes "rk_params" and "live_params" for an
 * online replay, or "is_local" true with "local_params" for the chapter's downloaded, unzipped
 * copy, which is played from its file path.
 */
public class Rk46LiveReplayActivity extends Activity implements PlayerEventListener, app.valsazo.JsCallback {
    public app.valsazo.JsBridge jsBridge;
    /** 老师端是否在推流 */
    public boolean pushing = true;
    // 可拖动的摄像头小窗
    public RkDragContainer dragView;

    public RkParams rkParams;
    public Rk46LiveParams liveParams;
    /**
     * Defaults to false when the intent has no "is_local" extra.
     */
    public boolean isLocal;
    public Rk46LocalParams localParams;
    public TextureView textureView;
    public Surface videoSurface;
    public WebView wv_whiteboard;
    public WebView wv_chat;
    /**
     * The status line's height also serves as the bottom offset returned by getBottomOffset.
     */
    public TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valsazo_play);
        rkParams = getIntent().getParcelableExtra("rk_params");
        liveParams = getIntent().getParcelableExtra("live_params");
        isLocal = getIntent().getBooleanExtra("is_local", false);
        localParams = getIntent().getParcelableExtra("local_params");
        TextView titleView = (TextView) findViewById(R.id.valsazo_title);
        // For a local replay the downloaded course name takes precedence as the title. Otherwise
        // the course and chapter ids are shown, or nothing when rkParams is null.
        if (isLocal && localParams != null) {
            titleView.setText(localParams.getCourseName());
        } else if (rkParams != null) {
            titleView.setText(getString(R.string.valsazo_room, rkParams.getCourseId(), rkParams.getChapterId()));
        }
        statusView = (TextView) findViewById(R.id.valsazo_status);
        wv_whiteboard = (WebView) findViewById(R.id.valsazo_whiteboard);
        wv_whiteboard.getSettings().setJavaScriptEnabled(true);
        wv_whiteboard.setWebViewClient(new Rk46LiveReplayWebClient(this));
        wv_chat = (WebView) findViewById(R.id.valsazo_chat);
        wv_chat.getSettings().setJavaScriptEnabled(true);
        textureView = (TextureView) findViewById(R.id.valsazo_texture);
        // 白板页面通过 jsBridge 发来聊天消息和摄像头小窗的显示状态
        jsBridge = new app.valsazo.JsBridge();
        jsBridge.setCallback(this);
        wv_whiteboard.addJavascriptInterface(jsBridge, "jsBridge");
        dragView = (RkDragContainer) findViewById(R.id.valsazo_drag);
        dragView.setOnActionListener(new app.valsazo.ReplayDragListener(this));
        ((View) dragView.getParent()).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Unlike the live room, this compares the new bounds with the old ones passed in.
                // The first layout, from a 0 size, therefore always posts the layout runnable.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    dragView.post(new app.valsazo.ReplayLayoutRunnable(Rk46LiveReplayActivity.this));
                }
            }
        });
        textureView.setSurfaceTextureListener(new ReplaySurfaceCallback(this));
        LiveMediaPlayerManager.getInstance().addListener(this);
        // Called directly in onCreate, so the video surface is usually not ready yet. playReplay
        // then prepares without one, and the surface is attached only if already set.
        playReplay();
    }

    @Override
    protected void onDestroy() {
        LiveMediaPlayerManager.getInstance().removeListener(this);
        LiveMediaPlayerManager.getInstance().release();
        super.onDestroy();
    }

    public static Surface getSurface(Rk46LiveReplayActivity activity) {
        return activity.videoSurface;
    }

    public static void setSurface(Rk46LiveReplayActivity activity, Surface surface) {
        activity.videoSurface = surface;
    }

    /**
     * Returns the whiteboard WebView.
     */
    public static WebView getStatusWebView(Rk46LiveReplayActivity activity) {
        return activity.wv_whiteboard;
    }

    /**
     * Returns the chat WebView.
     */
    public static WebView getMessageWebView(Rk46LiveReplayActivity activity) {
        return activity.wv_chat;
    }

    /** The local copy's file when this is a local replay and the file is there, else null. */
    public File getLocalFile() {
        // There is no file unless all three hold: the replay is local, the local params arrived,
        // and they carry a non-empty path.
        if (!isLocal || localParams == null || TextUtils.isEmpty(localParams.getFilePath())) {
            return null;
        }
        File file = new File(localParams.getFilePath());
        // Existence is checked at call time, so a copy deleted after download makes playReplay
        // show the no-stream text.
        return file.exists() ? file : null;
    }

    public void playReplay() {
        File file = getLocalFile();
        if (file == null) {
            statusView.setText(R.string.valsazo_no_stream);
            return;
        }
        statusView.setText(R.string.valsazo_loading);
        LiveMediaPlayerManager manager = LiveMediaPlayerManager.getInstance();
        manager.init(this);
        // The player is given the file's absolute path as its data source.
        manager.setDataSource(file.getAbsolutePath());
        if (videoSurface != null) {
            manager.getPlayer().setSurface(videoSurface);
        }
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
        // Completion only clears the playing flag and leaves the status text as it was.
        LiveMediaPlayerManager.getInstance().setPlaying(false);
    }

    @Override
    public void onReload() {
        statusView.setText(R.string.valsazo_loading);
    }

    @Override
    public void onError(int errorCode, int extra) {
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

    public static RkDragContainer getDragView(Rk46LiveReplayActivity activity) {
        return activity.dragView;
    }

    /**
     * Returns the parent's current width, which is 0 before the first layout.
     */
    public static int getScreenWidth(Rk46LiveReplayActivity activity) {
        return ((View) activity.dragView.getParent()).getWidth();
    }

    public static int getScreenHeight(Rk46LiveReplayActivity activity) {
        return ((View) activity.dragView.getParent()).getHeight();
    }

    /**
     * 8dp converted to pixels, recomputed on each call.
     */
    public static int getTopOffset(Rk46LiveReplayActivity activity) {
        return DisplayUtils.dp2px(activity, 8F);
    }

    public static int getBottomOffset(Rk46LiveReplayActivity activity) {
        // Returns the status view's current height, which is 0 before it has been laid out.
        return activity.statusView.getHeight();
    }

    /**
     * 轻点小窗：显示或隐藏摄像头画面
     */
    public static void handleDragAction(Rk46LiveReplayActivity activity) {
        // Toggles between VISIBLE and INVISIBLE, so the video keeps its layout space while hidden.
        // Any other state, such as GONE, becomes VISIBLE.
        activity.textureView.setVisibility(activity.textureView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onMessage(String msg) {
        // runOnUiThread runs the task at once when already on the UI thread; otherwise it posts
        // the task there. Bridge calls come from a background thread.
        runOnUiThread(new app.valsazo.ReplayMessageRunnable(this, msg));
    }

    @Override
    public void onStatusPushed(final boolean status) {
        // The flag is set immediately, and only a false status changes the text. A true status
        // does not clear the no-stream message.
        pushing = status;
        runOnUiThread(new Runnable() {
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
        runOnUiThread(new app.valsazo.ReplayStatusRunnable(this, status));
    }
}
