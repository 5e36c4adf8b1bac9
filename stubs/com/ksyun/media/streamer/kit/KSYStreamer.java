// Stand-in for the Kingsoft Cloud (KSY) live SDK streamer: KSYStreamer (SDK not served by any registry).
package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.logstats.StatsLogReport;
import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * Pushes camera and microphone to an RTMP URL. The streaming server is not reachable here: a
 * started stream reports "connect failed" (-1006) to the error listener.
 */
public class KSYStreamer {

    public static final int KSY_STREAMER_ERROR_CONNECT_FAILED = -1006;

    /** Told about streamer events. */
    public interface OnInfoListener {
        void onInfo(int what, int msg1, int msg2);
    }

    /** Told about streamer errors. */
    public interface OnErrorListener {
        void onError(int what, int msg1, int msg2);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GLRender glRender = new GLRender();
    private final ImgTexFilterMgt filterMgt = new ImgTexFilterMgt();
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private StatsLogReport.OnLogEventListener logListener;
    private String url;
    private int previewWidth;
    private int previewHeight;
    private int targetWidth;
    private int targetHeight;
    private float previewFps;
    private float targetFps;
    private int videoInitKBitrate;
    private int videoMaxKBitrate;
    private int videoMinKBitrate;
    private int audioSampleRate;
    private int audioKBitrate;
    private int audioEncodeProfile;
    private int encodeMethod;
    private int rotateDegrees;
    private boolean frontCameraMirror;
    private boolean audioOnly;
    private boolean streamStatModule;
    private boolean streaming;

    private android.opengl.GLSurfaceView previewView;
    private int cameraFacing;
    private boolean previewing;

    public KSYStreamer(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setPreviewResolution(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setTargetResolution(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }

    public void setPreviewFps(float fps) {
        previewFps = fps;
    }

    public void setTargetFps(float fps) {
        targetFps = fps;
    }

    public void setVideoKBitrate(int initKBitrate, int maxKBitrate, int minKBitrate) {
        videoInitKBitrate = initKBitrate;
        videoMaxKBitrate = maxKBitrate;
        videoMinKBitrate = minKBitrate;
    }

    public void setAudioSampleRate(int sampleRate) {
        audioSampleRate = sampleRate;
    }

    public void setAudioKBitrate(int kBitrate) {
        audioKBitrate = kBitrate;
    }

    public void setAudioEncodeProfile(int profile) {
        audioEncodeProfile = profile;
    }

    public void setEncodeMethod(int method) {
        encodeMethod = method;
    }

    public void setRotateDegrees(int degrees) {
        rotateDegrees = degrees;
    }

    public void setFrontCameraMirror(boolean mirror) {
        frontCameraMirror = mirror;
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    public void setEnableStreamStatModule(boolean enable) {
        streamStatModule = enable;
    }

    public GLRender getGLRender() {
        return glRender;
    }

    public ImgTexFilterMgt getImgTexFilterMgt() {
        return filterMgt;
    }

    /** The view the camera picture is drawn into. */
    public void setDisplayPreview(android.opengl.GLSurfaceView view) {
        this.previewView = view;
    }

    /** Starts showing the camera; the stand-in has no camera, so only the state is kept. */
    public void startCameraPreview(int cameraFacing) {
        this.cameraFacing = cameraFacing;
        this.previewing = true;
    }

    public void stopCameraPreview() {
        this.previewing = false;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean startStream() {
        if (streaming) {
            return false;
        }
        streaming = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                streaming = false;
                if (errorListener != null) {
                    errorListener.onError(KSY_STREAMER_ERROR_CONNECT_FAILED, 0, 0);
                }
            }
        });
        return true;
    }

    public boolean stopStream() {
        boolean wasStreaming = streaming;
        streaming = false;
        return wasStreaming;
    }

    /** Stops streaming and lets go of the listeners. */
    public void release() {
        stopStream();
        infoListener = null;
        errorListener = null;
        logListener = null;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnLogEventListener(StatsLogReport.OnLogEventListener listener) {
        logListener = listener;
    }
}
