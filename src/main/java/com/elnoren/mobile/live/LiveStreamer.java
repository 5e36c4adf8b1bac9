/*
 * Runs the signed-in user's own broadcast through the shared LiveSession. init inflates the
 * screen, hooks up listeners, lets the session's streamer draw its preview into the GLSurfaceView,
 * registers StreamerHolder for push events and posts StreamerInitRunnable. startCountdown records
 * either the params or the source to create the live from, then starts the camera and a repeating
 * fade on the countdown text. startLive starts pushing, and dispatchPushEvent, fed by status
 * answers, reschedules StreamStartTask2 every 5 seconds. One handler carries all delayed work, and
 * stopAll clears it.
 */
package com.elnoren.mobile.live;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.api.LiveApi;
import app.api.urls.ApiUrls;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.live.ui.BeautyRatioListener;
import app.live.ui.DanmakuListener;
import app.live.ui.EndLivePopup;
import app.live.ui.TimeFormat;
import app.live.ui.LiveMakeupView;
import app.live.ui.LiveSession;
import app.live.ui.LiveStartObserver;
import app.live.ui.LiveStreamListener;
import app.live.ui.StreamCheckedListener;
import app.live.ui.StreamExitListener;
import app.live.ui.StreamStartTask;
import app.live.ui.StreamStartTask2;
import app.live.ui.StreamStatusObserver;
import app.live.ui.StreamTouchListener;
import app.live.ui.StreamerClickListener;
import app.live.ui.StreamerCountdownListener;
import app.live.ui.StreamerDialogClickListener;
import app.live.ui.StreamerDismissClickListener;
import app.live.ui.StreamerInitRunnable;
import app.live.ui.StreamerNoNetworkTask;
import app.live.ui.StreamerPopupDismissListener;
import app.live.ui.StreamerRetryTask;
import app.live.ui.StreamerSettingsCallback;
import app.net.resource.ClientBuilderFactory;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.GroupReportActivity;
import com.elnoren.mobile.live.voicelive.DanmakuTagModel;
import com.elnoren.study.account.AccountManager;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;

import org.json.JSONObject;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import ui.popup.GsonHelper;

/**
 * Full-screen view of the signed-in user's own live: camera preview, a 3-2-1 countdown, the push
 * through the shared LiveSession, the danmaku layer and the beauty/filter popup.
 */
public class LiveStreamer extends RelativeLayout implements LifecycleOwner {

    /** Status code of a stream that is running normally. */
    public static final int STATUS_CODE_NORMAL = 3856;

    /** Effect ids of the special-effect filters, in the order of the filter list (0 = plain smoothing). */
    private static final int[] EFFECT_IDS = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};

    /** Told when the user has ended the live. */
    public interface OnPushListener {
        /**
         * Stored by setOnPushListener and handed out by getPushListener.
         */
        void onLiveFinished(LiveParams liveParams);
    }

    public LifecycleRegistry lifecycleRegistry;
    /**
     * Carries the start tasks, status checks, retries and no-network tasks; stopAll and
     * dispatchPushEvent remove everything pending on it.
     */
    public final Handler handler = new Handler();

    public GLSurfaceView previewView;
    public TextView countdownView;
    public View controlPanel;
    public LiveDanmakuView danmakuView;
    public LiveReportView reportView;
    public CheckBox danmakuSwitch;

    /**
     * Null until startCountdown gets params or startLive receives them; startPushing, loadLiveInfo
     * and dispatchPushEvent do nothing without it.
     */
    public LiveParams liveParams;
    /**
     * Arguments for createLive when no params are given.
     */
    public String source;
    public String sourceKey;
    public String sourceTitle;
    /**
     * NORMAL until triggerFullScreen switches it to LARGE; nothing here sets it back.
     */
    public WindowStyle windowStyle = WindowStyle.NORMAL;

    /**
     * Countdown steps still to show; startCountdown sets 3, and outside code lowers it through
     * decrementCountdown.
     */
    public int countdownValue;
    /**
     * Set when a createLive request goes out and cleared by onPushSuccess or setCountdownRunning;
     * while it is set, fetchStreamInfo sends nothing.
     */
    public boolean countdownRunning;
    /**
     * Server creation attempts left; decremented per request and reset to 3 on a successful push.
     */
    public int remainingRetries = 3;
    /**
     * A separate counter, changed only through postIncrementCountdown and setCountdown.
     */
    public int countdown;
    /**
     * Starts true; changed only through setReportHidden.
     */
    public boolean reportHidden = true;

    public PopupWindow makeupPopup;
    public ImgFilterBase filter;
    public EndLivePopup liveStreamPanel;
    public OnPushListener pushListener;
    public final EndLivePopup.EndLiveOptionListener panelListener = new StreamerSettingsCallback(this);
    /**
     * The same instance is added in init and removed in release, so the session drops exactly this
     * listener.
     */
    public final StreamerHolder holder = new StreamerHolder();

    public LiveStreamer(Context context) {
        super(context);
        init();
    }

    public LiveStreamer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveStreamer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.markState(Lifecycle.State.RESUMED);
        inflate(getContext(), R.layout.view_livestreamer, this);
        previewView = (GLSurfaceView) findViewById(R.id.sv_previewer);
        countdownView = (TextView) findViewById(R.id.tv_countdown);
        controlPanel = findViewById(R.id.rl_control);
        danmakuView = (LiveDanmakuView) findViewById(R.id.danmaku_view);
        reportView = (LiveReportView) findViewById(R.id.report_view);
        // The report bar starts hidden.
        reportView.setVisibility(View.GONE);
        danmakuSwitch = (CheckBox) findViewById(R.id.cb_danmaku);

        danmakuView.setOnDanmakuClickListener(new DanmakuListener(this));
        danmakuSwitch.setOnCheckedChangeListener(new StreamCheckedListener(this));
        previewView.setOnTouchListener(new StreamTouchListener(this));
        findViewById(R.id.iv_close).setOnClickListener(new StreamerClickListener(this));
        findViewById(R.id.iv_beauty).setOnClickListener(new BeautyClickListener());

        // The session streamer is created first, because the next line uses it.
        LiveSession.getInstance().initStreamer(getContext());
        LiveSession.getInstance().getStreamer().setDisplayPreview(previewView);
        LiveSession.getInstance().addListener(holder);
        // Stays on until stopAll.
        setKeepScreenOn(true);
        // Posted so that it runs on a later pass of the main loop, after the constructor has
        // returned.
        handler.post(new StreamerInitRunnable(this));
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /********************************** 外部调用方法 **********************************/

    /**
     * Shows the camera and counts down 3-2-1; then the live starts with the given params, or is
     * created on the server for source/sourceKey/title when params is null.
     */
    public void startCountdown(LiveParams params, String source, String sourceKey, String title) {
        this.liveParams = params;
        this.source = source;
        this.sourceKey = sourceKey;
        this.sourceTitle = title;
        // The preview starts before the countdown so the camera shows during it.
        startPreview();
        countdownValue = 3;
        countdownView.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(countdownView, "alpha", 1f, 0f);
        animator.setDuration(1000);
        // A repeat count of 3 plays the fade four times in all, 1 second each, so the listener
        // sees three repeats and one end.
        animator.setRepeatCount(countdownValue);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addListener(new StreamerCountdownListener(this));
        animator.start();
    }

    public void setOnPushListener(OnPushListener listener) {
        this.pushListener = listener;
    }

    /** Asks to keep the live in a float window; without overlay permission the user is sent to grant it. */
    public void showFloatPermissionDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.live_float_permission)
                .setPositiveButton(R.string.live_float_permission_grant, new StreamerDialogClickListener(this))
                .setNegativeButton(R.string.live_float_permission_cancel, new StreamExitListener(this))
                .show();
    }

    /** Stops everything and lets go of the shared session. */
    public void release() {
        // Pushing stops before the listener is removed, and the registry goes DESTROYED last.
        stopAll();
        LiveSession.getInstance().removeListener(holder);
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED);
    }

    /********************************** 内部方法 **********************************/

    private void triggerFullScreen() {
        windowStyle = WindowStyle.LARGE;
        // Sticky immersive mode: a swipe shows the bars for a moment, and they hide again by
        // themselves.
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void startPreview() {
        // Nothing happens before the session streamer exists.
        if (LiveSession.getInstance().getStreamer() != null) {
            // The session's camera choice maps to 1 for the front camera and 0 otherwise.
            LiveSession.getInstance().getStreamer().startCameraPreview(LiveSession.getInstance().isFrontCamera() ? 1 : 0);
        }
    }

    private void startPushing() {
        startPreview();
        // The preview restarts even when there are no params to push with. Otherwise the URL is
        // set before startStream, and the audio-capturing flag then marks the push as running for
        // dispatchPushEvent and onInitComplete.
        if (LiveSession.getInstance().getStreamer() != null && liveParams != null) {
            LiveSession.getInstance().getStreamer().setUrl(liveParams.getPushUrl());
            LiveSession.getInstance().getStreamer().startStream();
            LiveSession.getInstance().setAudioCapturing(true);
        }
    }

    private void stopAll() {
        // Pending tasks are cleared first so that no retry or status check can restart pushing
        // afterwards.
        handler.removeCallbacksAndMessages(null);
        if (makeupPopup != null) {
            makeupPopup.dismiss();
        }
        if (LiveSession.getInstance().getStreamer() != null) {
            LiveSession.getInstance().getStreamer().stopCameraPreview();
            LiveSession.getInstance().getStreamer().stopStream();
            LiveSession.getInstance().setAudioCapturing(false);
        }
        setKeepScreenOn(false);
    }

    private void togglePanel() {
        controlPanel.setVisibility(controlPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private LiveApi liveApi() {
        // A new client is built on every call.
        return ClientBuilderFactory.createClientBuilder().baseUrl(app.config.ApiUrls.MOBILE_LEARN_URL).create(LiveApi.class);
    }

    /** Asks the server for the state of the stream; the answer comes to dispatchPushEvent. */
    private void loadLiveInfo() {
        if (liveParams == null) {
            return;
        }
        // Asks for the status of this stream name and vdoid; the answer goes through
        // StreamStatusObserver, tied to this view's lifecycle.
        liveApi().observeByUrl(ApiUrls.liveStatusUrl(liveParams.getStreamName(), liveParams.getVdoid()))
                .observe(this, new StreamStatusObserver(this));
    }

    /** Creates the live on the server; the answer (its params) starts it in LiveStartObserver. */
    private void fetchStreamInfo() {
        // Example: with three attempts left and none in flight, a request goes out and two
        // attempts remain. After three requests without a successful push, further calls return
        // here.
        if (countdownRunning || remainingRetries <= 0) {
            return;
        }
        countdownRunning = true;
        remainingRetries--;
        liveApi().createLive(source, sourceKey, sourceTitle).observe(this, new LiveStartObserver(this));
    }

    private void startLive(LiveParams params, String title) {
        this.liveParams = params;
        this.sourceTitle = title;
        // One end-live panel per started live, built for its params.
        liveStreamPanel = new EndLivePopup(getContext(), params);
        startPushing();
        // StreamStartTask runs on the next loop pass and StreamStartTask2 after 5 seconds.
        handler.post(new StreamStartTask(this));
        handler.postDelayed(new StreamStartTask2(this), 5000);
    }

    private void dispatchPushEvent(String streamName, int statusCode) {
        // Answers are dropped once the context is no longer usable, before a live exists, or when
        // they name a different stream.
        if (ImageLoader.isContextInvalid(getContext()) || liveParams == null
                || !StringUtils3.isEqual(streamName, liveParams.getStreamName())) {
            return;
        }
        // 直播结束状态码为4
        if (statusCode == 4) {
            // A finished live stops everything and schedules no further check.
            stopAll();
            return;
        }
        // A code other than the normal one while audio capture is off means no push is running, so
        // pushing starts again.
        if (statusCode != STATUS_CODE_NORMAL && !LiveSession.getInstance().isAudioCapturing()) {
            startPushing();
        }
        // Every pending task is dropped, retries included, so only this one check stays scheduled.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new StreamStartTask2(this), 5000);
    }

    /** Opens the report screen for one danmaku of the live. */
    private void sendDanmakuReport(BaseDanmaku info) {
        // A danmaku without a DanmakuTagModel under tag key 1 cannot be reported and is ignored.
        Object tag = info.getTag(1);
        if (!(tag instanceof DanmakuTagModel)) {
            return;
        }
        DanmakuTagModel model = (DanmakuTagModel) tag;
        Bundle bundle = new Bundle();
        bundle.putString("uid", AccountManager.getInstance().getAccount().getUid());
        bundle.putString("puid", AccountManager.getInstance().getAccount().getPuid());
        bundle.putString("type", "danmaku");
        bundle.putString("sourceIdstr", model.getMessageId());
        // If the JSON cannot be built, the report screen still opens without sourceContent.
        try {
            JSONObject message = new JSONObject();
            message.put("sendUid", model.getSendUid());
            message.put("messageId", model.getMessageId());
            // A null message is sent as an empty string.
            message.put("message", model.getMessage() == null ? "" : model.getMessage().toString());
            JSONObject content = new JSONObject();
            // liveParams goes through Gson to a string and back into a JSONObject, so it nests as
            // an object rather than as quoted text.
            content.putOpt("liveParams", new JSONObject(GsonHelper.getGson().toJson(liveParams, LiveParams.class)));
            content.putOpt("message", message);
            bundle.putString("sourceContent", content.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(getContext(), GroupReportActivity.class);
        // The whole bundle travels under the single extra "args".
        intent.putExtra("args", bundle);
        getContext().startActivity(intent);
    }

    private void showMakeupPopup() {
        LiveMakeupView makeupView = new LiveMakeupView(getContext());
        // The popup opens on the session's current ratio and effect, laid out for the current
        // orientation.
        makeupView.setup(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE,
                LiveSession.getInstance().getBeautyRatio(), LiveSession.getInstance().getEffectIndex());
        makeupView.setListener(new BeautyRatioListener(this));
        makeupView.setOnClickListener(new StreamerDismissClickListener(this));
        // The last argument makes the popup focusable, so it takes focus while shown.
        makeupPopup = new PopupWindow(makeupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        makeupPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        makeupPopup.setOnDismissListener(new StreamerPopupDismissListener(this));
        // Anchored to the bottom of this view's window.
        makeupPopup.showAtLocation(this, android.view.Gravity.BOTTOM, 0, 0);
    }

    public class BeautyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showMakeupPopup();
        }
    }

    /**
     * Push events of the shared session for this screen: a dropped network restarts the preview, a
     * restarted camera resumes pushing.
     */
    public class StreamerHolder implements LiveStreamListener {
        /**
         * Lets outside tasks built from the holder reach the view.
         */
        public final LiveStreamer streamer = LiveStreamer.this;

        @Override
        public void onPushSuccess() {
            // A successful push ends the request in flight and restores all three creation
            // attempts.
            countdownRunning = false;
            remainingRetries = 3;
        }

        @Override
        public void onInitComplete() {
            // Retries only when a live is known and no push is running.
            if (liveParams != null && !LiveSession.getInstance().isAudioCapturing()) {
                handler.post(new StreamerRetryTask(this));
            }
        }

        @Override
        public void onCameraRestart() {
            // After a camera restart, pushing is retried 5 seconds later.
            handler.postDelayed(new StreamerRetryTask(this), 5000);
        }

        @Override
        public void onCaptureError(int what, String msg) {
            // The stream is stopped and the flag cleared, so a later status answer with a code
            // other than the normal one starts pushing again.
            if (LiveSession.getInstance().getStreamer() != null) {
                LiveSession.getInstance().getStreamer().stopStream();
            }
            LiveSession.getInstance().setAudioCapturing(false);
            handler.postDelayed(new StreamerNoNetworkTask(this), 3000);
        }

        @Override
        public void onOtherError() {
            // Unlike a capture error, this leaves the stream running.
            handler.postDelayed(new StreamerNoNetworkTask(this), 3000);
        }
    }

    // Accessors for the taken-out tasks and listeners of this view.

    public static void triggerFullScreen(LiveStreamer streamer) {
        streamer.triggerFullScreen();
    }

    public static void startPreviewFor(LiveStreamer streamer) {
        streamer.startPreview();
    }

    public static void startPushingFor(LiveStreamer streamer) {
        streamer.startPushing();
    }

    public static void stopAllFor(LiveStreamer streamer) {
        streamer.stopAll();
    }

    public static void togglePanelFor(LiveStreamer streamer) {
        streamer.togglePanel();
    }

    public static void loadLiveInfoFor(LiveStreamer streamer) {
        streamer.loadLiveInfo();
    }

    public static void fetchStreamInfoFor(LiveStreamer streamer) {
        streamer.fetchStreamInfo();
    }

    public static void startLiveFor(LiveStreamer streamer, LiveParams params, String title) {
        streamer.startLive(params, title);
    }

    public static void dispatchPushEventFor(LiveStreamer streamer, String streamName, int statusCode) {
        streamer.dispatchPushEvent(streamName, statusCode);
    }

    public static void sendDanmakuReportFor(LiveStreamer streamer, BaseDanmaku info) {
        streamer.sendDanmakuReport(info);
    }

    public static PopupWindow getMakeupPopup(LiveStreamer streamer) {
        return streamer.makeupPopup;
    }

    public static void setMakeupPopup(LiveStreamer streamer, PopupWindow popup) {
        streamer.makeupPopup = popup;
    }

    public static LiveReportView getReportView(LiveStreamer streamer) {
        return streamer.reportView;
    }

    public static void setReportHidden(LiveStreamer streamer, boolean hidden) {
        streamer.reportHidden = hidden;
    }

    public static WindowStyle getWindowStyle(LiveStreamer streamer) {
        return streamer.windowStyle;
    }

    public static LiveDanmakuView getDanmakuManager(LiveStreamer streamer) {
        return streamer.danmakuView;
    }

    public static void postIncrementCountdown(LiveStreamer streamer) {
        streamer.countdown++;
    }

    public static int getCountdown(LiveStreamer streamer) {
        return streamer.countdown;
    }

    public static void setCountdown(LiveStreamer streamer, int countdown) {
        streamer.countdown = countdown;
    }

    public static TextView getCountdownView(LiveStreamer streamer) {
        return streamer.countdownView;
    }

    public static int getCountdownValue(LiveStreamer streamer) {
        return streamer.countdownValue;
    }

    public static void decrementCountdown(LiveStreamer streamer) {
        streamer.countdownValue--;
    }

    public static void setCountdownRunning(LiveStreamer streamer, boolean running) {
        streamer.countdownRunning = running;
    }

    public static void setRemainingRetries(LiveStreamer streamer, int retries) {
        streamer.remainingRetries = retries;
    }

    public static LiveParams getLiveParams(LiveStreamer streamer) {
        return streamer.liveParams;
    }

    public static String getSourceTitle(LiveStreamer streamer) {
        return streamer.sourceTitle;
    }

    public static EndLivePopup getLiveStreamPanel(LiveStreamer streamer) {
        return streamer.liveStreamPanel;
    }

    public static EndLivePopup.EndLiveOptionListener getPanelListener(LiveStreamer streamer) {
        return streamer.panelListener;
    }

    public static OnPushListener getPushListener(LiveStreamer streamer) {
        return streamer.pushListener;
    }

    public static ImgFilterBase getFilter(LiveStreamer streamer) {
        return streamer.filter;
    }

    public static void setFilter(LiveStreamer streamer, ImgFilterBase filter) {
        streamer.filter = filter;
    }

    /**
     * Returns the array itself, not a copy.
     */
    public static int[] getEffectIds() {
        return EFFECT_IDS;
    }

    /** The broadcast stops when it cannot go to the float window. */
    public void restoreView() {
        // Stops the broadcast completely through release.
        release();
    }

    /** The danmaku clock of the broadcast, in seconds. */
    public String getDanmakuTimeBySecond() {
        // Empty when there is no danmaku view.
        return danmakuView == null ? "" : TimeFormat.toSecondsString(danmakuView.getCurrentTime());
    }
}
