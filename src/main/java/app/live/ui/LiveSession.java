/*
 * Holds one KSYStreamer push session for the whole process. initStreamer builds and configures the
 * streamer once, and the streamer reports back through onInfo, onError and onLogEvent. Those
 * callbacks update the shared state flags and pass events on to every registered
 * LiveStreamListener. Flags and byte counters are atomics. reset releases the streamer and
 * restores the defaults, after which initStreamer can build a new one; reset does not clear the
 * listeners or the chosen effect index.
 */
package app.live.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.elnoren.mobile.live.LiveBeautyRatio;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.ksyun.media.streamer.logstats.StatsLogReport;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import app.live.ui.ChatToastUtil;

/**
 * 推流单例，集中保存 streamer、监听器集合与推流状态。
 */
public class LiveSession implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener, StatsLogReport.OnLogEventListener {

    private static final String TAG = "live_tag";

    public final AtomicBoolean audioCapturing = new AtomicBoolean();
    /**
     * Set true by info code 0 and false on every error and on reset.
     */
    public final AtomicBoolean pushing = new AtomicBoolean();
    public final AtomicBoolean resumed = new AtomicBoolean();
    public final AtomicBoolean frontCamera = new AtomicBoolean();
    public final AtomicBoolean streaming = new AtomicBoolean();
    public final AtomicBoolean videoEnabled = new AtomicBoolean(true); // 默认开启
    /**
     * Copy-on-write set: duplicates are ignored, and callbacks iterate a snapshot, so a listener
     * may add or remove listeners while being notified.
     */
    public final Set<LiveStreamListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Byte counters change only through their setters and reset; nothing in this class adds to
     * them.
     */
    public final AtomicLong videoBytes = new AtomicLong();
    public final AtomicLong audioBytes = new AtomicLong();
    public Context appContext;
    public KSYStreamer streamer;
    public LiveBeautyRatio beautyRatio;
    /** Index of the chosen beauty filter in the filter list; 0 is plain smoothing. */
    public int effectIndex;
    /**
     * Set only through setOrientation or reset; initStreamer reads the current configuration
     * instead of this field.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Becomes true on info code 1000 and false on reset; a plain field, unlike the atomics above.
     */
    public boolean initialized;

    public LiveSession() {
    }

    /**
     * The holder class loads on the first getInstance call, so the shared instance is created
     * once, at that moment.
     */
    private static class InstanceHolder {
        public static final LiveSession INSTANCE = new LiveSession();

        public static LiveSession get() {
            return INSTANCE;
        }
    }

    public static LiveSession getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Adding a listener that is already present does nothing.
     */
    public void addListener(LiveStreamListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LiveStreamListener listener) {
        listeners.remove(listener);
    }

    public void setVideoEnabled(boolean enabled) {
        videoEnabled.set(enabled);
    }

    /**
     * Does nothing while a streamer exists; only the application context is kept, and the passed
     * context is not stored.
     */
    public void initStreamer(Context context) {
        if (streamer == null) {
            appContext = context.getApplicationContext();
            beautyRatio = new LiveBeautyRatio();
            streamer = new KSYStreamer(appContext);
            streamer.setUrl("rtmp://push.live.example/live/STREAM_KEY_PLACEHOLDER");
            // Preview and target use the same resolution arguments and the same 15 fps.
            streamer.setPreviewResolution(480, 0);
            streamer.setTargetResolution(480, 0);
            streamer.setPreviewFps(15);
            streamer.setTargetFps(15);
            streamer.setVideoKBitrate(400, 600, 200);
            streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 0);
            streamer.setAudioSampleRate(44100);
            streamer.setAudioKBitrate(48);
            streamer.setFrontCameraMirror(true);
            streamer.setEncodeMethod(3);
            int orientation = appContext.getResources().getConfiguration().orientation;
            // Portrait maps to 0 degrees and any other orientation to 90; the value is read once
            // here and is not updated later in this class.
            streamer.setRotateDegrees(orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 90);
            streamer.setEnableStreamStatModule(true);
            streamer.setAudioEncodeProfile(1);
            // This instance receives info, error and log events for the streamer's lifetime.
            streamer.setOnInfoListener(this);
            streamer.setOnErrorListener(this);
            streamer.setOnLogEventListener(this);
        }
    }

    public KSYStreamer getStreamer() {
        return streamer;
    }

    public LiveBeautyRatio getBeautyRatio() {
        return beautyRatio;
    }

    public int getEffectIndex() {
        return effectIndex;
    }

    public void setEffectIndex(int effectIndex) {
        this.effectIndex = effectIndex;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera.set(frontCamera);
    }

    public void setAudioCapturing(boolean capturing) {
        this.audioCapturing.set(capturing);
    }

    public long getVideoBytes() {
        return videoBytes.get();
    }

    public void setVideoBytes(long videoBytes) {
        this.videoBytes.set(videoBytes);
    }

    public long getAudioBytes() {
        return audioBytes.get();
    }

    public void setAudioBytes(long audioBytes) {
        this.audioBytes.set(audioBytes);
    }

    public boolean isStreaming() {
        return streaming.get();
    }

    public void setStreaming(boolean streaming) {
        this.streaming.set(streaming);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isStreamerCreated() {
        return streamer != null;
    }

    public boolean isResumed() {
        return resumed.get();
    }

    public void setResumed(boolean resumed) {
        this.resumed.set(resumed);
    }

    public boolean isVideoEnabled() {
        return videoEnabled.get();
    }

    public boolean isFrontCamera() {
        return frontCamera.get();
    }

    public boolean isAudioCapturing() {
        return audioCapturing.get();
    }

    public boolean isPushing() {
        return pushing.get();
    }

    /**
     * Sets counters and flags back to their field defaults, with videoEnabled back to true, and
     * releases the streamer before dropping it; listeners and effectIndex are left as they are.
     */
    public void reset() {
        videoBytes.set(0);
        audioBytes.set(0);
        initialized = false;
        audioCapturing.set(false);
        pushing.set(false);
        resumed.set(false);
        frontCamera.set(false);
        streaming.set(false);
        videoEnabled.set(true);
        beautyRatio = null;
        orientation = Configuration.ORIENTATION_PORTRAIT;
        if (streamer != null) {
            // Release runs before the field is nulled, so the streamer's resources are freed and a
            // later initStreamer builds a fresh one.
            streamer.release();
            streamer = null;
        }
        appContext = null;
    }

    @Override
    public void onInfo(int what, int msg1, int msg2) {
        // msg is built only for logging; nothing outside the log receives it.
        String msg = null;
        switch (what) {
            // 推流成功
            case 0:
                msg = "推流成功";
                Log.i(TAG, msg);
                pushing.set(true);
                for (LiveStreamListener listener : listeners) {
                    listener.onPushSuccess();
                }
                break;
            // 推流初始化完成
            case 1000:
                msg = "推流初始化完成";
                Log.i(TAG, msg);
                initialized = true;
                for (LiveStreamListener listener : listeners) {
                    listener.onInitComplete();
                }
                break;
            // 网络状态不佳
            case 3001:
                msg = "网络状态不佳，当前帧发送时长：" + msg1 + "ms";
                Log.i(TAG, msg);
                break;
            // 码率上调
            case 3002:
                // Integer division: a msg1 of 1999 logs 1, and anything under 1000 logs 0.
                msg = "码率上调：" + msg1 / 1000 + "kbps";
                Log.i(TAG, msg);
                break;
            // 码率下调
            case 3003:
                msg = "码率下调：" + msg1 / 1000 + "kpbs";
                Log.i(TAG, msg);
                break;
            // Unlisted codes are only logged, with all three arguments.
            default:
                msg = "OnInfo() what：" + what + " msg1：" + msg1 + " msg2：" + msg2;
                Log.i(TAG, msg);
        }
    }

    @Override
    public void onError(int what, int msg1, int msg2) {
        // Every error, whatever its code, clears the pushing flag before dispatch.
        pushing.set(false);
        // Stays null except for the four capture codes that also show a toast, so onCaptureError
        // always receives a message.
        String msg = null;
        switch (what) {
            case -1004:
                Log.i(TAG, "视频编码器初始化失败");
                break;
            case -1003:
                Log.i(TAG, "视频编码失败");
                break;
            case -1006:
                Log.i(TAG, "网络连接失败");
                break;
            case -1007:
                Log.i(TAG, "网络连接断开");
                break;
            case -1008:
                Log.i(TAG, "音频编码初始化失败");
                break;
            case -1009:
                Log.i(TAG, "URL域名解析失败");
                break;
            case -1010:
                Log.i(TAG, "向服务器推流失败");
                break;
            case -1011:
                Log.i(TAG, "音频编码失败");
                break;
            case -2001:
                Log.i(TAG, "摄像头未知错误");
                msg = "摄像头未知错误，请检查是否开启摄像头权限";
                // The toast uses appContext, which initStreamer sets and reset clears.
                ChatToastUtil.showToast(appContext, msg);
                break;
            case -2002:
                Log.i(TAG, "打开摄像头失败");
                msg = "打开摄像头失败，请检查是否开启摄像头权限";
                ChatToastUtil.showToast(appContext, msg);
                break;
            case -2003:
                Log.i(TAG, "录音开启失败");
                msg = "录音开启失败，请检查是否开启麦克风权限";
                ChatToastUtil.showToast(appContext, msg);
                break;
            case -2004:
                Log.i(TAG, "音频采集PTS差值超过：" + msg1 + "ms");
                break;
            case -2005:
                Log.i(TAG, "录音开启未知错误");
                msg = "录音开启未知错误，请检查是否开启麦克风权限";
                ChatToastUtil.showToast(appContext, msg);
                break;
            case -2006:
                Log.i(TAG, "系统Camera服务进程退出");
                break;
            default:
                Log.i(TAG, "onError() what：" + what + " msg1：" + msg1 + " msg2：" + msg2);
                break;
        }
        // The second switch picks the listener callback. Camera service exit stops the preview and
        // asks for a camera restart, the four capture codes report what and msg, and every other
        // code goes to onOtherError, including -2004 and all the logged network and encoder codes.
        switch (what) {
            case -2006:
                // Stops the singleton's streamer preview before listeners are told to restart the
                // camera.
                getInstance().getStreamer().stopCameraPreview();
                for (LiveStreamListener listener : listeners) {
                    listener.onCameraRestart();
                }
                break;
            case -2001:
            case -2002:
            case -2003:
            case -2005:
                for (LiveStreamListener listener : listeners) {
                    listener.onCaptureError(what, msg);
                }
                break;
            default:
                for (LiveStreamListener listener : listeners) {
                    listener.onOtherError();
                }
        }
    }

    @Override
    public void onLogEvent(StringBuilder singleLine) {
        // Each stats line from the streamer is logged under the shared tag.
        Log.i(TAG, "onLogEvent() ：" + singleLine);
    }
}
