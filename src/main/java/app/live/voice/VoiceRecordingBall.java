/*
 * A floating view that pushes an audio-only stream through KSYStreamer. It shows the elapsed time
 * and a looping animation, can be dragged within the screen, and reopens VoiceActivity on a tap.
 * Every constructor inflates the layout and creates the streamer, with this view registered for
 * info, error and log callbacks. start(params) stores the params and begins pushing. The first
 * success info event starts the timer, saves a start log and notifies the listener. Most errors
 * stop the stream and retry after 3 seconds. stop() stops pushing, saves a finish log, reports
 * status to the server and halts the animation.
 */
package app.live.voice;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.api.LiveApi;
import app.common.util.ToastUtils2;
import app.course.attach.ResourceSyncManager;
import app.live.model.EmptyModelC;
import app.live.ui.FlagHolder;
import app.net.resource.ClientBuilderFactory;

import com.elnoren.mobile.R;
import com.elnoren.mobile.live.voicelive.VoiceActivity;
import com.elnoren.mobile.live.voicelive.VoiceParams;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.ksyun.media.streamer.logstats.StatsLogReport;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@NBSInstrumented
public class VoiceRecordingBall extends LinearLayout
        implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener, StatsLogReport.OnLogEventListener
{
    public static final String EXTRA_PARAMS = "voice_params";
    public final String logTag = VoiceRecordingBall.class.getSimpleName();
    /**
     * Must be set, normally by start, before startPushing runs, because the push URL is read from
     * it. The log builders, reportStreamStatus and the tap handler also read it.
     */
    public VoiceParams params;
    /**
     * Assigned once by createStreamer. startPushing and stopStreamIfRunning both check it for
     * null.
     */
    public KSYStreamer streamer;
    public ImageView ballIcon;
    public TextView timeText;
    /**
     * Assigned only in start, so stop checks it for null in case start never ran.
     */
    public AnimationDrawable animation;
    /**
     * Latches on the first success info event so the start-up work happens once. Nothing in this
     * class clears it, so a restart after an error keeps counting from the original startTime.
     */
    public boolean started = false;
    /**
     * The elapsedRealtime value at the first success, used as the timer's base. Because it uses
     * elapsed time rather than wall-clock time, clock changes do not affect it.
     */
    public long startTime = 0;
    /**
     * The same instance is posted and later removed, which is what lets cancelTimer's
     * removeCallbacks find the pending tick.
     */
    public final TickRunnable timerTask = new TickRunnable();
    public WindowManager windowManager;
    /**
     * The floating window's params, supplied by setLayoutParams. Dragging does nothing while this
     * is null.
     */
    public WindowManager.LayoutParams layoutParams;
    /**
     * Recomputed on every drag move from the display size minus the view size.
     */
    public float maxX = 0.0F;
    public float maxY = 0.0F;
    /**
     * The touch point inside the view at press time. Subtracting it keeps the grabbed spot under
     * the finger instead of snapping the window's corner to it.
     */
    public float touchOffsetX, touchOffsetY;
    /**
     * rawX and rawY hold the latest screen position of the finger. downRawX and downRawY hold the
     * press position, used for the tap test.
     */
    public float rawX, rawY, downRawX, downRawY;
    public StreamStartListener listener;


    /**
     * Every constructor calls initialize, so each creation path inflates the layout and builds the
     * streamer.
     */
    public VoiceRecordingBall(Context context)
    {
        super(context);
        initialize();
    }


    public VoiceRecordingBall(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize();
    }


    public VoiceRecordingBall(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initialize();
    }


    /**
     * Static entry point that lets RestartStreamTask reach the private startPushing.
     */
    public static void startPushingFor(VoiceRecordingBall ball)
    {
        ball.startPushing();
    }


    /**
     * Static entry point that lets TickRunnable reach the private updateTimerText.
     */
    public static void updateTimerFor(VoiceRecordingBall ball)
    {
        ball.updateTimerText();
    }


    /**
     * Having no listener is allowed; the call is then skipped.
     */
    private void notifyStreamStarted()
    {
        if (listener != null) {
            listener.onStreamStarted();
        }
    }


    /**
     * Builds the log saved when an error is handled, with type 2 and logType 2. Unlike the other
     * two builders, it puts data as a nested object rather than as a JSON string. If any put
     * throws, the exception is printed and whatever was added so far is serialized, so the result
     * may hold only the type field.
     */
    private String buildStreamingLog()
    {
        JSONObject json = new JSONObject();
        try {
            json.put("type", 2);
            JSONObject rtmpLog = new JSONObject();
            rtmpLog.put("liveId", params.getLiveId());
            rtmpLog.put("streamName", params.getStreamName());
            rtmpLog.put("vdoid", params.getVdoid());
            rtmpLog.put("mp4Url", params.getMp4Url());
            rtmpLog.put("logType", 2);
            json.put("data", rtmpLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NBSJSONObjectInstrumentation.toString(json);
    }


    /**
     * Builds the log saved once at the first successful push, with logType 1. Here data is the
     * inner object serialized to a string.
     */
    private String buildStatsLog()
    {
        JSONObject json = new JSONObject();
        try {
            json.put("type", 2);
            JSONObject rtmpLog = new JSONObject();
            rtmpLog.put("liveId", params.getLiveId());
            rtmpLog.put("streamName", params.getStreamName());
            rtmpLog.put("vdoid", params.getVdoid());
            rtmpLog.put("logType", 1);
            rtmpLog.put("mp4Url", params.getMp4Url());
            json.put("data", NBSJSONObjectInstrumentation.toString(rtmpLog));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NBSJSONObjectInstrumentation.toString(json);
    }


    /**
     * The layout is inflated first so the views exist. createStreamer then registers this view as
     * the streamer's listener.
     */
    private void initialize()
    {
        inflateLayout();
        createStreamer();
    }


    /**
     * The window manager fetched here is the one moveWindow later measures and updates. The time
     * text shows 00:00 until the first successful push starts the timer.
     */
    private void inflateLayout()
    {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        LinearLayout.inflate(getContext(), R.layout.voice_recording_ball, this);
        ballIcon = (ImageView) findViewById(R.id.iv);
        timeText = (TextView) findViewById(com.fanzhou.R.id.tvTime);
        timeText.setText("00:00");
    }


    /**
     * Stops only the stream. Unlike stopRecording, it leaves FlagHolder, the timer and the finish
     * log alone.
     */
    private void stopStreamIfRunning()
    {
        if (streamer != null) {
            streamer.stopStream();
        }
    }


    /**
     * Builds the log saved from stopRecording, with logType 0 and data as a JSON string.
     */
    private String buildFinishLog()
    {
        JSONObject json = new JSONObject();
        try {
            json.put("type", 2);
            JSONObject rtmpLog = new JSONObject();
            rtmpLog.put("liveId", params.getLiveId());
            rtmpLog.put("streamName", params.getStreamName());
            rtmpLog.put("mp4Url", params.getMp4Url());
            rtmpLog.put("vdoid", params.getVdoid());
            rtmpLog.put("logType", 0);
            json.put("data", NBSJSONObjectInstrumentation.toString(rtmpLog));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NBSJSONObjectInstrumentation.toString(json);
    }


    /**
     * The streaming log is saved only when the fun configs' tag is 1. The timer is not cancelled
     * here, so the displayed time keeps running through the stop-and-retry. Each further error
     * that reaches this method schedules another restart.
     */
    private void handleFatalError()
    {
        if (params != null && params.getFunConfigs() != null && params.getFunConfigs().getFunTag() == 1) {
            ResourceSyncManager.getInstance().saveClassOption(getContext(), buildStreamingLog());
        }
        ToastUtils2.showToast(getContext(), R.string.vl_error);
        stopStreamIfRunning();
        // retry pushing after a short pause
        postDelayed(new RestartStreamTask(this), 3000L);
    }


    /**
     * Does nothing before the streamer exists. Because the URL comes from params, those must
     * already be set. FlagHolder, the EmptyModelC event and the ready toast all fire as soon as
     * the stream is asked to start, before onInfo reports success.
     */
    private void startPushing()
    {
        if (streamer == null) {
            return;
        }
        streamer.setUrl(params.getPushUrl());
        streamer.startStream();
        FlagHolder.setEnabled(true);
        EventBus.getDefault().post(new EmptyModelC());
        ToastUtils2.showToast(getContext(), R.string.vl_ready);
    }


    /**
     * Shows the time since startTime and then posts timerTask again, so each tick schedules the
     * next one about a second later. For example, 65,000 ms shows 01:05 and 3,725,000 ms shows
     * 1:02:05.
     */
    private void updateTimerText()
    {
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        SimpleDateFormat sdf;
        // 3,600,000 ms is one hour; from that point on the hour field is shown.
        if (elapsed >= 3600000) {
            sdf = new SimpleDateFormat("H:mm:ss");
        } else {
            sdf = new SimpleDateFormat("mm:ss");
        }
        // Formatting the elapsed milliseconds as a GMT time of day turns the duration directly
        // into minutes and seconds. A local time zone would shift the hours by its offset.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String display = sdf.format(Long.valueOf(elapsed));
        timeText.setText(display);
        postDelayed(timerTask, 1000L);
    }


    /**
     * FlagHolder is cleared only when a streamer exists, and the finish log is saved only for fun
     * tag 1. The timer is cancelled in every case.
     */
    private void stopRecording()
    {
        if (streamer != null) {
            streamer.stopStream();
            FlagHolder.setEnabled(false);
        }
        if (params != null && params.getFunConfigs() != null && params.getFunConfigs().getFunTag() == 1) {
            ResourceSyncManager.getInstance().saveClassOption(getContext(), buildFinishLog());
        }
        cancelTimer();
    }


    private void cancelTimer()
    {
        removeCallbacks(timerTask);
    }


    /**
     * Sends the stream name, vdoid and the fixed values 4 and 0 to updateLiveStatus without
     * waiting. NoopCallback ignores the result, and params must be non-null here.
     */
    private void reportStreamStatus()
    {
        ClientBuilderFactory.createClientBuilder()
                .setBaseUrl("https://streaming.example/")
                .create(LiveApi.class)
                .updateLiveStatus(params.getStreamName(), params.getVdoid(), 4, 0)
                .enqueue(new NoopCallback(this));
    }


    // keeps the floating ball inside the screen while dragging
    private void moveWindow()
    {
        // setLayoutParams must have been called; until then a drag leaves the window where it is.
        if (layoutParams == null) {
            return;
        }
        // For example, a display 1080 wide with a view 200 wide gives a maxX of 880.
        maxX = windowManager.getDefaultDisplay().getWidth() - getWidth();
        maxY = windowManager.getDefaultDisplay().getHeight() - getHeight();
        // Continuing the example, a finger at 950 that grabbed the view 50 in gives 900, which is
        // then clamped to 880. Negative values clamp to 0.
        float newX = rawX - touchOffsetX;
        float newY = rawY - touchOffsetY;
        // The gravity is overwritten with 51 on every move, so the x and y set below are measured
        // against that gravity rather than whatever the window was added with.
        layoutParams.gravity = 51;
        if (newX < 0.0F) {
            newX = 0.0F;
        }
        if (newY < 0.0F) {
            newY = 0.0F;
        }
        if (newX > maxX) {
            newX = maxX;
        }
        if (newY > maxY) {
            newY = maxY;
        }
        layoutParams.x = (int) newX;
        layoutParams.y = (int) newY;
        // Applies the clamped position to the window that is already shown.
        windowManager.updateViewLayout(this, layoutParams);
    }


    /**
     * The first switch only logs, and shows a toast for the camera and microphone codes. The
     * second switch decides whether to stop and retry.
     */
    @Override
    public void onError(int what, int msg1, int msg2)
    {
        switch (what) {
            case -2006:
                Log.e(logTag, "系统Camera服务进程退出");
                break;
            case -2005:
                Log.e(logTag, "录音开启未知错误");
                ToastUtils2.showErrorToast(getContext(), "录音开启未知错误，请检查是否开启麦克风权限");
                break;
            case -2004:
                Log.e(logTag, "音频采集PTS差值超过：" + msg1 + "ms");
                break;
            case -2003:
                Log.e(logTag, "录音开启失败");
                ToastUtils2.showErrorToast(getContext(), "录音开启失败，请检查是否开启麦克风权限");
                break;
            case -2002:
                Log.e(logTag, "打开摄像头失败");
                ToastUtils2.showErrorToast(getContext(), "打开摄像头失败，请检查是否开启摄像头权限");
                break;
            case -2001:
                Log.e(logTag, "摄像头未知错误");
                ToastUtils2.showErrorToast(getContext(), "摄像头未知错误，请检查是否开启摄像头权限");
                break;
            case -1011:
                Log.e(logTag, "音频编码失败");
                break;
            case -1010:
                Log.e(logTag, "向服务器推流失败");
                break;
            case -1009:
                Log.e(logTag, "URL域名解析失败");
                break;
            case -1008:
                Log.e(logTag, "音频编码初始化失败");
                break;
            case -1007:
                Log.e(logTag, "网络连接断开");
                break;
            case -1006:
                Log.e(logTag, "网络连接失败");
                break;
            case -1004:
                Log.e(logTag, "视频编码器初始化失败");
                break;
            case -1003:
                Log.e(logTag, "视频编码失败");
                break;
            default:
                Log.e(logTag, "onError() what：" + what + " msg1：" + msg1 + " msg2：" + msg2);
                break;
        }
        // device and permission errors are not retried
        switch (what) {
            // Every code not listed below triggers the stop-and-retry path. This includes the
            // encoder and network codes logged above as well as unknown codes.
            default:
                handleFatalError();
                break;
            case -2001:
            case -2002:
            case -2003:
            case -2005:
            case -2006:
                break;
        }
    }


    /**
     * Only code 0 changes state; every other code is just logged.
     */
    @Override
    public void onInfo(int what, int msg1, int msg2)
    {
        switch (what) {
            default:
                Log.e(logTag, "OnInfo() what：" + what + " msg1：" + msg1 + " msg2：" + msg2);
                break;
            case 0:
                Log.e(logTag, "推流成功");
                // Only the first success does this work, so a later success after a retry does not
                // reset the timer or save another start log.
                if (!started) {
                    started = true;
                    // startTime is set before updateTimerText runs, so the first display reads
                    // 00:00.
                    startTime = SystemClock.elapsedRealtime();
                    ResourceSyncManager.getInstance().saveClassOption(getContext(), buildStatsLog());
                    // This first call starts the self-rescheduling tick loop.
                    updateTimerText();
                    notifyStreamStarted();
                }
                break;
            case 1000:
                Log.e(logTag, "推流初始化完成");
                break;
            case 3001:
                Log.e(logTag, "网络状态不佳，当前帧发送时长：" + msg1 + "ms");
                break;
            case 3002:
                // Integer division truncates, so a msg1 of 512,400 logs 512 and any value below
                // 1000 logs 0.
                Log.e(logTag, "码率上调：" + msg1 / 1000 + "kbps");
                break;
            case 3003:
                Log.e(logTag, "码率下调：" + msg1 / 1000 + "kpbs");
                break;
        }
    }


    @Override
    public void onLogEvent(StringBuilder event)
    {
        Log.e(logTag, "onLogEvent() ：" + event);
    }


    /**
     * The raw coordinates are updated before the switch, so both moveWindow and the tap test see
     * the latest point. Returning true for every event keeps the view receiving the rest of the
     * gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        rawX = event.getRawX();
        rawY = event.getRawY();
        switch (event.getAction()) {
            // Records the press position on screen and the touch offset inside the view.
            case 0:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                break;
            case 1:
                // The offsets are cleared when the finger lifts, so nothing left over from this
                // gesture can affect the next one.
                touchOffsetX = 0.0F;
                touchOffsetY = 0.0F;
                // a tap without movement reopens the voice screen
                if (Math.abs(rawX - downRawX) < 3.0F && Math.abs(rawY - downRawY) < 3.0F) {
                    VoiceFloatManager.getInstance(getContext()).hideFloat();
                    Intent intent = new Intent(getContext(), VoiceActivity.class);
                    // If start was never called, params is null and the activity receives a null
                    // extra.
                    intent.putExtra("voiceParams", params);
                    // The ball's context is the application's, outside any activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
                break;
            case 2:
                // Each movement event repositions the window through moveWindow.
                moveWindow();
                break;
        }
        return true;
    }


    /**
     * Returns early if a streamer already exists, so calling this again keeps the existing
     * configuration.
     */
    public void createStreamer()
    {
        if (streamer != null) {
            return;
        }
        streamer = new KSYStreamer(getContext());
        // Resolution, frame rate and video bitrate are set here as well; setAudioOnly(true)
        // further down makes the pushed stream audio only. Audio is 44,100 Hz at 48 kbps.
        streamer.setPreviewResolution(480, 0);
        streamer.setTargetResolution(480, 0);
        streamer.setPreviewFps(15.0F);
        streamer.setTargetFps(15.0F);
        streamer.setVideoKBitrate(400, 600, 200);
        streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 0);
        streamer.setAudioSampleRate(44100);
        streamer.setAudioKBitrate(48);
        streamer.setFrontCameraMirror(false);
        streamer.setEncodeMethod(3);
        streamer.setEnableStreamStatModule(true);
        streamer.setAudioEncodeProfile(1);
        streamer.setAudioOnly(true);
        streamer.stopCameraPreview();
        // This view handles all three callback types, which is how onInfo, onError and onLogEvent
        // get called.
        streamer.setOnInfoListener(this);
        streamer.setOnErrorListener(this);
        streamer.setOnLogEventListener(this);
    }


    /**
     * params is assigned before startPushing because startPushing reads the push URL from it. If
     * there is no streamer, pushing is skipped but the animation still starts.
     */
    public void start(VoiceParams params)
    {
        this.params = params;
        startPushing();
        ballIcon.setBackgroundResource(R.drawable.voice_record_ball_anim);
        animation = (AnimationDrawable) ballIcon.getBackground();
        animation.setOneShot(false);
        animation.start();
    }


    /**
     * Must follow start, because reportStreamStatus reads params. The animation is stopped last
     * and only if start created it.
     */
    public void stop()
    {
        stopRecording();
        reportStreamStatus();
        if (animation != null) {
            animation.stop();
        }
    }


    /**
     * A caller passing a WindowManager.LayoutParams reaches this overload. It only stores the
     * reference for moveWindow and does not hand it to the View's own layout params.
     */
    public void setLayoutParams(WindowManager.LayoutParams layoutParams)
    {
        this.layoutParams = layoutParams;
    }


    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    public void setStartListener(StreamStartListener listener)
    {
        this.listener = listener;
    }

    /**
     * Called at most once per ball, on the first successful push.
     */
    interface StreamStartListener
    {
        void onStreamStarted();
    }

    /**
     * An inner class, so each run updates the outer ball. It runs on the view's message queue
     * through postDelayed.
     */
    private class TickRunnable implements Runnable
    {
        @Override
        public void run()
        {
            updateTimerFor(VoiceRecordingBall.this);
        }
    }
}
