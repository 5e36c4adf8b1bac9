/*
 * Runs a course chapter's live room: a whiteboard WebView, a chat WebView, a video TextureView and
 * a draggable camera window. onCreate wires the views and registers with the shared PlayerManager,
 * then posts loadLiveTask on the main-thread handler. updateLiveData stores a stream url, releases
 * the player and posts that task again. playLive prepares the player asynchronously, and
 * onPrepared starts it. Callbacks from the whiteboard page arrive through jsBridge and are posted
 * to the handler before they touch any view.
 */
package com.elnoren.mobile.valsazo;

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
import app.valsazo.LivePlaySurfaceListener;
import app.valsazo.Rk46LivePlayStartTask;
import app.valsazo.Rk46LivePlayWebClient;

import com.elnoren.mobile.R;
import com.ksyun.media.player.IMediaPlayer;

/**
 * The live room of a course chapter, opened with "rk_params" (course, chapter, live and room ids)
 * and "live_params" (the sub room). The stream url arrives with the room's live data
 * (updateLiveData); until then the screen says no stream is there.
 */
public class Rk46LivePlayActivity extends Activity implements PlayerEventListener, app.valsazo.JsCallback {
    public app.valsazo.JsBridge jsBridge;
    /** 老师端是否在推流 */
    public boolean pushing = true;
    // 可拖动的摄像头小窗，及它所在区域的大小和上下留白
    public RkDragContainer dragContainer;
    /**
     * These hold the last seen size of the drag window's parent. The layout listener compares
     * against them, not against the old bounds it is passed.
     */
    public int width;
    public int height;
    /**
     * Top and bottom margins of 8dp, converted to pixels once in onCreate.
     */
    public int topEdge;
    public int bottomEdge;

    /**
     * Created on the thread that builds the activity. Bridge callbacks, loadLiveTask and layout
     * work all go through its queue, and onDestroy clears it.
     */
    public final Handler handler = new Handler();
    public RkParams rkParams;
    public Rk46LiveParams liveParams;
    public String liveUrl;
    public TextureView textureView;
    public SurfaceTexture textureSurface;
    /**
     * playLive attaches this surface only if it is already set; otherwise the player is prepared
     * without one.
     */
    public Surface videoSurface;
    public WebView wv_whiteboard;
    public WebView wv_chat;
    public TextView statusView;
    public Runnable loadLiveTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valsazo_play);
        rkParams = getIntent().getParcelableExtra("rk_params");
        // Either extra may be missing and come back null. Only rkParams is checked, and only for
        // the title.
        liveParams = getIntent().getParcelableExtra("live_params");
        if (rkParams != null) {
            ((TextView) findViewById(R.id.valsazo_title)).setText(getString(R.string.valsazo_room, rkParams.getCourseId(), rkParams.getChapterId()));
        }
        statusView = (TextView) findViewById(R.id.valsazo_status);
        wv_whiteboard = (WebView) findViewById(R.id.valsazo_whiteboard);
        wv_whiteboard.getSettings().setJavaScriptEnabled(true);
        wv_whiteboard.setWebViewClient(new Rk46LivePlayWebClient(this));
        wv_chat = (WebView) findViewById(R.id.valsazo_chat);
        wv_chat.getSettings().setJavaScriptEnabled(true);
        textureView = (TextureView) findViewById(R.id.valsazo_texture);
        // 白板页面通过 jsBridge 发来聊天消息和摄像头小窗的显示状态
        jsBridge = new app.valsazo.JsBridge();
        jsBridge.setCallback(this);
        // Only the whiteboard page gets the bridge, under the JavaScript name "jsBridge"; the chat
        // WebView has none.
        wv_whiteboard.addJavascriptInterface(jsBridge, "jsBridge");
        dragContainer = (RkDragContainer) findViewById(R.id.valsazo_drag);
        dragContainer.setDragListener(new app.valsazo.Rk46LiveDragListener(this));
        topEdge = DisplayUtils.dp2px(this, 8F);
        bottomEdge = DisplayUtils.dp2px(this, 8F);
        ((View) dragContainer.getParent()).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Width and height start at 0, so the first real layout always counts as a change.
                // After that, only a real size change posts the layout task. The fields are
                // updated before posting, so the task sees the new size.
                if (right - left != width || bottom - top != height) {
                    width = right - left;
                    height = bottom - top;
                    dragContainer.post(new app.valsazo.LivePlayLayoutTask(Rk46LivePlayActivity.this));
                }
            }
        });
        textureView.setSurfaceTextureListener(new LivePlaySurfaceListener(this));
        loadLiveTask = new Rk46LivePlayStartTask(this);
        // The listener is registered before the first load is posted, so no player callback from
        // that load is missed.
        PlayerManager.getInstance().addListener(this);
        // The first load is posted rather than run, so it executes after onCreate has returned.
        handler.post(loadLiveTask);
    }

    @Override
    protected void onDestroy() {
        // Pending tasks are removed before the player is released, so a queued loadLiveTask or
        // bridge update cannot run against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        PlayerManager.getInstance().removeListener(this);
        PlayerManager.getInstance().release();
        super.onDestroy();
    }

    /** The room's live data is its stream url; a new one restarts the player on it. */
    public void updateLiveData(String data) {
        liveUrl = data;
        // The current player is released before the reload is queued, so the old stream is torn
        // down before the new url is used.
        PlayerManager.getInstance().release();
        handler.post(loadLiveTask);
    }

    public void playLive() {
        // With no url yet, such as before the first updateLiveData, or with an empty one, the
        // screen shows the no-stream text and no player is set up.
        if (TextUtils.isEmpty(liveUrl)) {
            statusView.setText(R.string.valsazo_no_stream);
            return;
        }
        statusView.setText(R.string.valsazo_loading);
        PlayerManager manager = PlayerManager.getInstance();
        manager.init(this);
        manager.setDataSource(liveUrl);
        if (videoSurface != null) {
            manager.getMediaPlayer().setSurface(videoSurface);
        }
        // Preparation is asynchronous. Playback begins only when onPrepared is called back.
        manager.getMediaPlayer().prepareAsync();
    }

    @Override
    public void onPrepared() {
        // Setting null clears the loading text once the stream is ready.
        statusView.setText(null);
        PlayerManager.getInstance().getMediaPlayer().start();
        PlayerManager.getInstance().setStarted(true);
    }

    @Override
    public void onCompletion() {
        // When the stream ends the status reverts to the no-stream text, and nothing restarts it
        // here.
        statusView.setText(R.string.valsazo_no_stream);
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

    /**
     * 拖动结束：摄像头画面按新位置重新布局
     */
    public void refreshCameraPosition() {
        // Both the camera window and the video view are laid out again, so the video follows the
        // window's new position.
        dragContainer.requestLayout();
        textureView.requestLayout();
    }

    @Override
    public void onMessage(String msg) {
        // JavaScript interface methods are called off the main thread, so the message is handed to
        // the handler before any view is touched.
        handler.post(new app.valsazo.Rk46LiveMessageSender(this, msg));
    }

    @Override
    public void onStatusPushed(final boolean status) {
        // The flag is set at once on the calling thread, while the status text change is posted. A
        // true status does not clear the no-stream text.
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
        handler.post(new app.valsazo.Rk46LiveViewStatusTask(this, status));
    }
}
