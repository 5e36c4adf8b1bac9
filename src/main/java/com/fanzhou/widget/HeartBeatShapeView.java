/*
 * startBeating starts two worker threads, and updateVolume sets the size the heart should reach.
 * stopBeating only raises the shrinking flag; the end comes later through beatListener, which
 * marks the view stopped and passes the end on to the listener stopBeating stored. State crosses
 * threads, hence the volatile flags, and static accessors expose the fields to code outside the
 * view. onDraw paints the ring and the heart from whatever the fields hold.
 */
package com.fanzhou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import app.widget.HeartBeatHandler;
import app.widget.HeartBeatIdleThread;
import app.widget.HeartBeatThread;

/**
 * Speech volume view: a heart (a filled circle) whose size follows the voice volume, with a wave
 * ring spreading out from it while beating. Stopping shrinks both away and then tells the
 * listener given to stopBeating.
 */
public class HeartBeatShapeView extends View {

    /** Told when the shrinking after stopBeating has ended. */
    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    /** Set while the heart and wave shrink away after stopBeating. */
    public volatile boolean shrinking;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler beatHandler = new HeartBeatHandler(this);
    private final float minRadius;
    /**
     * Starts true, so stopBeating before any startBeating calls its listener at once.
     */
    private volatile boolean stopped = true;
    private int heartSize;
    private int targetHeartSize;
    private float waveRadius;
    private int waveAlpha;
    private int waveCount;
    private boolean waving;
    private OnAnimationEndListener endListener;
    /**
     * Calling this ends the shrink: it marks the view stopped, clears shrinking and tells the
     * stored listener; getBeatListener hands it out.
     */
    private final OnAnimationEndListener beatListener = new OnAnimationEndListener() {
        @Override
        public void onAnimationEnd() {
            // Messages still queued after the end find the view stopped and tell no one again.
            if (stopped) {
                return;
            }
            stopped = true;
            shrinking = false;
            if (endListener != null) {
                endListener.onAnimationEnd();
            }
        }
    };

    public HeartBeatShapeView(Context context) {
        this(context, null);
    }

    public HeartBeatShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 20 dp in pixels: 40 on a display of density 2.
        minRadius = 20 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.rgb(0x00, 0x99, 0xFF));
        paint.setStyle(Paint.Style.FILL);
        waveRadius = minRadius;
    }

    /** The heart grows with the volume; the idle thread eases it toward that size. */
    public void updateVolume(int volume) {
        // Negative volumes count as 0; at density 2 a volume of 30 targets 70 pixels and a volume
        // of -5 targets 40.
        targetHeartSize = (int) minRadius + Math.max(0, volume);
    }

    public void startBeating() {
        // Ignored while beating, but allowed while shrinking, in which case the flags are reset
        // and new threads are started.
        if (!stopped && !shrinking) {
            return;
        }
        shrinking = false;
        stopped = false;
        waving = true;
        waveRadius = minRadius;
        // The heart never starts below the minimum radius, and setting the target to the current
        // size means no change of size is aimed for until updateVolume.
        if (heartSize < minRadius) {
            heartSize = (int) minRadius;
        }
        targetHeartSize = heartSize;
        new HeartBeatThread(this).start();
        new HeartBeatIdleThread(this).start();
    }

    /** Shrinks the heart and wave away, then tells the listener. */
    public void stopBeating(OnAnimationEndListener listener) {
        endListener = listener;
        // Already stopped: the listener is called right away on the caller's thread and nothing
        // else changes.
        if (stopped) {
            if (listener != null) {
                listener.onAnimationEnd();
            }
            return;
        }
        shrinking = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Marks the view stopped, so a later beatListener call returns early and the stored end
        // listener is not told.
        stopped = true;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring is drawn only while not stopped; its alpha is clamped to 0..255, so 300 draws
        // as 255 and -20 as 0.
        if (!stopped && waveRadius > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setAlpha(Math.max(0, Math.min(255, waveAlpha)));
            canvas.drawCircle(cx, cy, waveRadius, paint);
        }
        if (heartSize > 0) {
            // One paint serves both circles, so style and alpha are set again before each;
            // heartSize is used as the radius in pixels.
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(255);
            canvas.drawCircle(cx, cy, heartSize, paint);
        }
    }

    public static Handler getBeatHandler(HeartBeatShapeView view) {
        return view.beatHandler;
    }

    public static OnAnimationEndListener getBeatListener(HeartBeatShapeView view) {
        return view.beatListener;
    }

    public static boolean isStopped(HeartBeatShapeView view) {
        return view.stopped;
    }

    public static int getHeartSize(HeartBeatShapeView view) {
        return view.heartSize;
    }

    public static void setHeartSize(HeartBeatShapeView view, int size) {
        view.heartSize = size;
    }

    public static int getTargetHeartSize(HeartBeatShapeView view) {
        return view.targetHeartSize;
    }

    public static float getMinRadius(HeartBeatShapeView view) {
        return view.minRadius;
    }

    public static float getWaveRadius(HeartBeatShapeView view) {
        return view.waveRadius;
    }

    public static void setWaveRadius(HeartBeatShapeView view, float radius) {
        view.waveRadius = radius;
    }

    public static void setWaveAlpha(HeartBeatShapeView view, int alpha) {
        view.waveAlpha = alpha;
    }

    public static void increaseWaveCount(HeartBeatShapeView view) {
        view.waveCount++;
    }

    public static void setWaveCount(HeartBeatShapeView view, int count) {
        view.waveCount = count;
    }

    public static void setWaving(HeartBeatShapeView view, boolean waving) {
        view.waving = waving;
    }
}
