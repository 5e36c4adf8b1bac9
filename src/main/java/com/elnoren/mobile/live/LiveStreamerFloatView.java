/*
 * Floating overlay that shows the camera preview while the signed-in user pushes their own live
 * stream, and can be dragged around the screen. Construction inflates the layout, marks the
 * lifecycle RESUMED, binds the preview surface to the shared LiveSession streamer and registers
 * StreamerCallback for push events. startStreamer must then supply the LiveParams before
 * fetchStatus observes the stream status with this view as lifecycle owner. Status codes reach
 * onStreamEvent, which shows an end panel, retries the push or re-arms a 5-second check. A tap
 * without movement calls dismiss, which removes the view from the WindowManager and clears the
 * shared live flags.
 */
package com.elnoren.mobile.live;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.resource.ClientBuilderFactory;
import app.live.ui.FlagHolder;
import app.live.ui.LiveTypeManager;
import app.live.model.EmptyModelC;
import app.live.ui.LiveStatusObserver;
import app.live.ui.StreamerFloatHideTask;
import app.live.ui.EndLivePopup;
import app.live.ui.StreamerFloatClickListener;
import app.live.ui.EndLiveOptionHandler;
import app.live.ui.StreamerStateSaveTask;
import app.live.ui.StreamerFloatTask;
import app.live.ui.StreamerFloatRefreshTask;
import app.live.ui.LiveSession;
import app.live.ui.LiveStreamListener;
import app.account.api.LiveApi;
import app.common.util.StringUtils3;
import app.common.util.ImageLoader;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Draggable overlay for the signed-in user's own live stream; it drives the shared LiveSession
 * and watches the push state.
 */
public class LiveStreamerFloatView extends RelativeLayout implements LifecycleOwner {

    /**
     * Used only by showStatus to choose between showing and hiding the status panel.
     */
    public static final int ACTION_SHOW = 0;
    public static final int ACTION_HIDE = 1;
    /**
     * getCameraStatus falls back to 0, the value of CAMERA_STATUS_OFF, when nothing has been
     * stored.
     */
    public static final int CAMERA_STATUS_OFF = 0;
    public static final int CAMERA_STATUS_ON = 1;

    /**
     * Combined with the account puid by getSpKeyCameraStatus, so each account keeps its own camera
     * setting; puid "42" gives "sp_key_camera_status_42".
     */
    public static final String SP_KEY_CAMERA_STATUS_PREFIX = "sp_key_camera_status_";
    public static final String SP_NAME_LIVE = "sp_name_live";

    /**
     * onStreamEvent skips all recovery for this code but still re-arms the periodic check.
     */
    public static final int STATUS_CODE_NORMAL = 3856;

    /**
     * Latest screen coordinates of the finger, refreshed on every touch event before the action is
     * handled.
     */
    public float rawX;
    public float rawY;

    public String puid;
    public String identifier;
    public LiveParams liveParams;
    public SharedPreferences sharedPreferences;

    public View rootView = this;

    public WindowManager windowManager;
    public WindowManager.LayoutParams windowParams;
    /**
     * Clamp bounds for the window position. They are recomputed on each move from the display size
     * minus the view size.
     */
    public float maxX = 0;
    public float maxY = 0;
    /**
     * Finger offset inside the view at ACTION_DOWN. Subtracting it from the raw position keeps the
     * grabbed point under the finger while dragging.
     */
    public float downX;
    public float downY;
    /**
     * Screen position at ACTION_DOWN, compared at ACTION_UP to tell a tap from a drag.
     */
    public float downRawX;
    public float downRawY;

    public GLSurfaceView previewView;
    public ProgressBar loadingView;
    public View statusPanel;
    public TextView statusText;
    public ProgressBar pushProgress;
    public TextView operateButton;
    public EndLivePopup streamer;

    // 生命周期支持
    public LifecycleRegistry lifecycleRegistry;

    /**
     * Set when onStreamEvent asks for a re-push. onInitComplete reads it to retry once the session
     * reports that initialisation is complete.
     */
    public boolean pendingRestart;

    /**
     * Holds at most one pending checkRunnable, because onStreamEvent clears it before each post
     * and dismiss clears it entirely.
     */
    public final Handler checkHandler = new Handler(); // 播流状态检测Handler
    /**
     * Runs the delayed save, camera and refresh tasks. dismiss does not clear it, so a task posted
     * here can still run after the view is removed.
     */
    public final Handler hideHandler = new Handler();
    public final Runnable checkRunnable = new StreamerFloatHideTask(this);
    public final LiveStreamListener streamerCallback = new StreamerCallback();
    public final View.OnClickListener retryClickListener = new StreamerFloatClickListener(this);
    public final EndLivePopup.EndLiveOptionListener pushListener = new EndLiveOptionHandler(this);

    public LiveStreamerFloatView(Context context) {
        super(context);
        initStreamer();
    }

    public LiveStreamerFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStreamer();
    }

    public LiveStreamerFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStreamer();
    }

    /**
     * inflateViews must come before bindPreview, because bindPreview hands previewView to the
     * streamer. The living flag and live type set here are reset in dismiss.
     */
    private void initStreamer() {
        initState();
        inflateViews();
        bindPreview();
        LiveTypeManager.setLiving(true);
        LiveTypeManager.setLiveType(0);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                updateWindowPosition();
                break;
            case MotionEvent.ACTION_UP:
                downX = 0;
                downY = 0;
                if (Math.abs(rawX - downRawX) < 3
                        && Math.abs(rawY - downRawY) < 3) {
                    dismiss();
                }
                break;
        }
        return true;
    }

    /**
     * 浮动窗口的布局属性值
     */
    public void setParams(WindowManager.LayoutParams params) {
        windowParams = params;
    }

    private void initState() {
        lifecycleRegistry = new LifecycleRegistry(this);
        // Marked RESUMED at once, with no earlier states, so observers tied to this owner count as
        // active as soon as fetchStatus registers them.
        lifecycleRegistry.markState(Lifecycle.State.RESUMED);
        AccountManager accountManager = AccountManager.getInstance();
        puid = accountManager.getCurrentAccount().getPuid();
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    private void bindPreview() {
        // Works on the shared LiveSession singleton. The listener added here is removed again by
        // dismiss and stopStream2.
        LiveSession.getInstance().initStreamer(getContext());
        LiveSession.getInstance().getStreamer().setDisplayPreview(previewView);
        LiveSession.getInstance().addListener(streamerCallback);
    }

    private void inflateViews() {
        inflate(getContext(), R.layout.view_livestreamer_float, this);
        previewView = (GLSurfaceView) findViewById(R.id.sv_previewer);
        // Puts the GL surface above other surface views in the window, while the status panel
        // views are still drawn over it.
        previewView.setZOrderMediaOverlay(true);
        pushProgress = (ProgressBar) findViewById(R.id.pb_push_loading);
        // The push spinner and the status panel start hidden and are shown only by stopPreview and
        // setStatusPanel.
        pushProgress.setVisibility(View.GONE);
        statusPanel = findViewById(R.id.status_panel);
        statusPanel.setVisibility(View.GONE);
        loadingView = (ProgressBar) findViewById(R.id.pb_loading);
        statusText = (TextView) findViewById(R.id.tv_status);
        operateButton = (TextView) findViewById(R.id.btn_status_operate);
    }

    private void stopPreview() {
        // The push spinner is shown before the stop calls, and it stays visible even when there is
        // no streamer to stop.
        pushProgress.setVisibility(View.VISIBLE);
        if (LiveSession.getInstance().getStreamer() != null) {
            LiveSession.getInstance().getStreamer().stopCameraPreview();
            LiveSession.getInstance().getStreamer().stopStream();
        }
    }

    /**
     * When show is false only the panel itself is hidden and each child keeps its last state. When
     * true, the spinner, text and button are each set before the panel is shown.
     */
    private void setStatusPanel(boolean show, boolean progress, boolean text, String statusStr, boolean opBtn, OnClickListener opClickListener) {
        if (show) {
            if (progress) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }

            if (text) {
                statusText.setText(statusStr);
                statusText.setVisibility(View.VISIBLE);
            } else {
                statusText.setVisibility(View.GONE);
            }

            if (opBtn) {
                operateButton.setOnClickListener(opClickListener);
                operateButton.setVisibility(View.VISIBLE);
            } else {
                operateButton.setVisibility(View.GONE);
            }
            statusPanel.setVisibility(View.VISIBLE);
        } else {
            statusPanel.setVisibility(View.GONE);
        }
    }

    private void hideStatusPanel() {
        statusPanel.setVisibility(View.GONE);
        // Unlike setStatusPanel(false, ...), this also hides the loading spinner.
        loadingView.setVisibility(View.GONE);
    }

    private void fetchStatus() {
        // Reads the stream name and vdoid from liveParams, so it may only run after startStreamer
        // has stored them. A new client is built on every call.
        LiveApi liveApi = ClientBuilderFactory.createClientBuilder().baseUrl("https://stream.media-host.example/").create(LiveApi.class);
        liveApi.getLiveStatus(liveParams.getStreamName(), liveParams.getVdoid()).observe(this, new LiveStatusObserver(this));
    }

    private void updateStreamState() {
        // Initialised and not capturing starts the push, and not initialised only starts the
        // preview. Initialised and already capturing does nothing.
        if (LiveSession.getInstance().isInitialized()) {
            if (!LiveSession.getInstance().isAudioCapturing()) {
                startStream2();
            }
        } else {
            startPreview();
        }
    }

    private void startPreview() {
        // The stored camera status for this account, default 0, is passed to the streamer's
        // preview start.
        int cameraStatus = getCameraStatus();
        if (LiveSession.getInstance().getStreamer() != null) {
            LiveSession.getInstance().getStreamer().startCameraPreview(cameraStatus);
        }
    }

    private void dismiss() {
        // The state-save task runs 400 ms later on hideHandler, while the periodic check is
        // cancelled right away so it cannot fire on the removed view.
        hideHandler.postDelayed(new StreamerStateSaveTask(this), 400);
        checkHandler.removeCallbacksAndMessages(null);
        LiveSession.getInstance().removeListener(streamerCallback);
        LiveTypeManager.setLiving(false);
        LiveTypeManager.resetLiveType();
        setKeepScreenOn(false);
        windowManager.removeView(this);
    }

    private void startStream2() {
        // The preview starts before the URL is set and the push begins. Marking audio capturing
        // afterwards stops updateStreamState and onInitComplete from starting the push again. An
        // EmptyModelC event is then posted to EventBus subscribers.
        startPreview();
        if (LiveSession.getInstance().getStreamer() != null) {
            LiveSession.getInstance().getStreamer().setUrl(liveParams.getPushUrl());
            LiveSession.getInstance().getStreamer().startStream();
            LiveSession.getInstance().setAudioCapturing(true);
            FlagHolder.setEnabled(true);
            EventBus.getDefault().post(new EmptyModelC());
        }
    }

    private void stopStream2() {
        if (LiveSession.getInstance().getStreamer() != null) {
            LiveSession.getInstance().getStreamer().stopCameraPreview();
            LiveSession.getInstance().getStreamer().stopStream();
            LiveSession.getInstance().setAudioCapturing(false);
            LiveSession.getInstance().removeListener(streamerCallback);

            // The shared session is reset only when the front camera is in use; otherwise it keeps
            // its state. FlagHolder is cleared and keep-screen-on is released even when no
            // streamer exists.
            if (LiveSession.getInstance().isFrontCamera()) {
                LiveSession.getInstance().reset();
            }
        }
        FlagHolder.setEnabled(false);
        setKeepScreenOn(false);
    }

    private int getCameraStatus() {
        SharedPreferences sp = getSharedPreferences();
        return sp.getInt(getSpKeyCameraStatus(), 0);
    }

    private SharedPreferences getSharedPreferences() {
        // Opened lazily on first use and cached for later calls.
        if (sharedPreferences == null) {
            sharedPreferences = getContext().getSharedPreferences(SP_NAME_LIVE, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    private String toPuidString(LiveParams liveParams) {
        return liveParams == null ? null : "" + liveParams.getPuid();
    }

    private boolean isOwnLive(LiveParams liveParams) {
        String puid1 = toPuidString(liveParams);
        // True only when params are present and their puid text equals the signed-in puid read in
        // initState.
        return liveParams != null && StringUtils3.isEqual(puid1, puid);
    }

    private void updateWindowPosition() {
        // Does nothing until setParams has supplied the window params. Gravity LEFT|TOP makes x
        // and y offsets from the top-left corner; with a 1080 px display, a 300 px view and rawX
        // 900 with downX 50, x is 850 and is clamped to maxX 780, while negative results become 0.
        if (windowParams != null) {
            maxX = windowManager.getDefaultDisplay().getWidth() - getWidth();
            maxY = windowManager.getDefaultDisplay().getHeight() - getHeight();
            float x = rawX - downX;
            float y = rawY - downY;

            windowParams.gravity = Gravity.LEFT | Gravity.TOP;
            x = x < 0 ? 0 : x;
            y = y < 0 ? 0 : y;
            x = x > maxX ? maxX : x;
            y = y > maxY ? maxY : y;

            windowParams.x = (int) x;
            windowParams.y = (int) y;
            windowManager.updateViewLayout(this, windowParams);
        }
    }

    private String getSpKeyCameraStatus() {
        return SP_KEY_CAMERA_STATUS_PREFIX + puid;
    }

    /********************************** 外部调用方法 **********************************/

    // 启动指定播主浮层
    public void startStreamer(LiveParams liveParams, String identifier) throws LiveException {
        // Rejects null params with LiveException. Otherwise it stores the params and identifier,
        // builds the EndLivePopup and starts the status fetch, in that order.
        if (liveParams == null) {
            throw new LiveException("liveParams instance is null");
        }
        this.liveParams = liveParams;
        this.identifier = identifier;
        streamer = new EndLivePopup(getContext(), this.liveParams);
        fetchStatus();
    }

    // 播流状态通知处理方法
    private void onStreamEvent(String streamName, int statusCode) {
        // Ignores events once ImageLoader.isContextInvalid reports the view's context as unusable.
        if (ImageLoader.isContextInvalid(getContext())) {
            return;
        }
        // 过滤非直播间的通知
        if (liveParams != null && StringUtils3.isEqual(streamName, liveParams.getStreamName())) {
            // Codes other than STATUS_CODE_NORMAL are acted on only for the user's own stream.
            // Code 4 stops the preview and shows the end panel with a retry button. Any other code
            // except 1, arriving while no push is running, requests a re-push; code 2 sets
            // pendingRestart and calls updateStreamState, while code 1 does nothing.
            if (statusCode != STATUS_CODE_NORMAL) {
                if (!isOwnLive(liveParams)) {   // 非本人直播间
                    // This early return also skips re-arming the periodic check below.
                    return;
                }
                // 直播结束状态码为4
                if (statusCode == 4) {
                    stopPreview();
                    setStatusPanel(true, false, true, "直播已结束", true, retryClickListener);
                } else if (!LiveSession.getInstance().isAudioCapturing() && statusCode != 1) {
                    pendingRestart = true;
                    updateStreamState();    // 尝试重推流
                }
            }

            // Clearing before posting keeps only one check pending. Code 4 posts no new check but
            // does not cancel one already posted.
            if (statusCode != 4) {
                // 定时检测播流状态是否更新
                checkHandler.removeCallbacksAndMessages(null);
                checkHandler.postDelayed(checkRunnable, 5000);
            }
        }
    }

    /**
     * Registered with LiveSession in bindPreview. floatView gives tasks built from this callback a
     * reference to the enclosing overlay.
     */
    public class StreamerCallback implements LiveStreamListener {
        public final LiveStreamerFloatView floatView = LiveStreamerFloatView.this;

        @Override
        public void onPushSuccess() {
            // A successful push hides the spinner and the status panel, then restarts the camera
            // preview.
            pushProgress.setVisibility(View.GONE);
            showStatus(ACTION_HIDE, null);
            startPreview();
        }

        @Override
        public void onInitComplete() {
            // Retries only when onStreamEvent has requested a restart and no push is running.
            if (!LiveSession.getInstance().isAudioCapturing()) {
                if (pendingRestart) {
                    updateStreamState();
                }
            }
        }

        @Override
        public void onCaptureError(int code, String msg) {
            // 推流过程中发生错误
            stopPreview();
            // An empty message is replaced with the code, so code 7 gives "[7] 推流失败". The panel
            // then shows it with the retry button.
            if (StringUtils3.isEmpty(msg)) {
                msg = "[" + code + "] 推流失败";
            }
            showStatus(ACTION_SHOW, msg);
        }

        @Override
        public void onCameraRestart() {
            // Stops the preview now and leaves the follow-up to a StreamerFloatTask 5 seconds
            // later.
            if (LiveSession.getInstance().getStreamer() != null) {
                LiveSession.getInstance().getStreamer().stopCameraPreview();
            }
            hideHandler.postDelayed(new StreamerFloatTask(this), 5000);
        }

        @Override
        public void onOtherError() {
            // Stops the preview and push, showing the push spinner, and schedules a
            // StreamerFloatRefreshTask after 3 seconds.
            stopPreview();
            hideHandler.postDelayed(new StreamerFloatRefreshTask(this), 3000);
        }
    }

    // 切换浮层状态
    private void showStatus(int action, String msg) {
        // ACTION_SHOW shows the text with the retry button and no spinner, and ACTION_HIDE hides
        // the panel. Any other value does nothing.
        if (action == ACTION_SHOW) {
            setStatusPanel(true, false, true, msg, true, retryClickListener);
        } else if (action == ACTION_HIDE) {
            hideStatusPanel();
        }
    }

    // Accessors for the taken-out tasks and listeners of this view.

    public static LiveParams getLiveParams(LiveStreamerFloatView view) {
        return view.liveParams;
    }

    public static String getIdentifier(LiveStreamerFloatView view) {
        return view.identifier;
    }

    public static void invokeOnStreamEvent(LiveStreamerFloatView view, String streamName, int statusCode) {
        // Passes a status from outside through the same context check and stream-name filter as
        // the internal path.
        view.onStreamEvent(streamName, statusCode);
    }

    public static void invokeFetchStatus(LiveStreamerFloatView view) {
        view.fetchStatus();
    }

    public static void invokeStartPreview(LiveStreamerFloatView view) {
        view.startPreview();
    }

    public static void invokeStartStream(LiveStreamerFloatView view) {
        view.startStream2();
    }

    public static void invokeStopStream(LiveStreamerFloatView view) {
        // Stops the push and, unlike dismiss, leaves the view attached to the window.
        view.stopStream2();
    }

    public static EndLivePopup getStreamer(LiveStreamerFloatView view) {
        return view.streamer;
    }

    public static EndLivePopup.EndLiveOptionListener getPushListener(LiveStreamerFloatView view) {
        return view.pushListener;
    }

    public static Handler getHideHandler(LiveStreamerFloatView view) {
        return view.hideHandler;
    }

    public static Handler getCheckHandler(LiveStreamerFloatView view) {
        return view.checkHandler;
    }

    public static WindowManager getWindowManager(LiveStreamerFloatView view) {
        return view.windowManager;
    }

    public static View getRootView(LiveStreamerFloatView view) {
        return view.rootView;
    }
}
