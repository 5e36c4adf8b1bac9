/*
 * Stores the video size, sample aspect ratio and rotation, and each change asks for a new layout;
 * onMeasure then shrinks one side of the available box so the video fits. It registers itself as
 * its holder's callback and forwards surface creation, change and loss to every IRenderCallback,
 * wrapping the surface in a Holder that can bind it to an IMediaPlayer. shouldWaitForResize is
 * always true.
 */
package app.video.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Render view on a SurfaceView: it measures itself to fit the video inside the screen size it is
 * given, keeping the video's aspect ratio.
 */
public class SurfaceRenderView extends SurfaceView implements IRenderView, SurfaceHolder.Callback {

    private final List<IRenderCallback> callbacks = new ArrayList<>();
    private int videoWidth;
    private int videoHeight;
    private int sarNum = 1;
    private int sarDen = 1;
    private int rotation;
    private int screenWidth;
    private int screenHeight;
    /**
     * Tracks whether a surface exists now, so callbacks added later can be told at once.
     */
    private boolean surfaceCreated;

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        return true;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Non-positive sizes are ignored, keeping the last valid one; setFixedSize sets the
        // surface buffer to the video's pixel size.
        if (videoWidth > 0 && videoHeight > 0) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            getHolder().setFixedSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    public void setScreenSize(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        requestLayout();
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        if (videoSarNum > 0 && videoSarDen > 0) {
            this.sarNum = videoSarNum;
            this.sarDen = videoSarDen;
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        this.rotation = degree;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive screen size set by setScreenSize takes the place of the size the parent
        // offers.
        int width = screenWidth > 0 ? screenWidth : MeasureSpec.getSize(widthMeasureSpec);
        int height = screenHeight > 0 ? screenHeight : MeasureSpec.getSize(heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            boolean turned = rotation == 90 || rotation == 270;
            // Rotation by 90 or 270 swaps the sides, and the sample aspect ratio stretches the
            // width: 720x576 with 16:15 gives 768 by 576.
            double videoW = (double) (turned ? videoHeight : videoWidth) * sarNum / sarDen;
            double videoH = turned ? videoWidth : videoHeight;
            // Compares aspect ratios by cross-multiplying: a 1920x1080 video in a 1080x1920 box
            // gives 1920*1920 > 1080*1080, so height becomes 1080*1080/1920 = 607; turned by 90
            // the products are equal and the full 1080x1920 is kept.
            if (videoW * height > width * videoH) {
                height = (int) (width * videoH / videoW);
            } else {
                width = (int) (height * videoW / videoH);
            }
        }
        // Until the video size is known, the view takes the whole box.
        setMeasuredDimension(width, height);
    }

    @Override
    public void addRenderCallback(@NonNull IRenderCallback callback) {
        callbacks.add(callback);
        // A callback added after the surface exists would miss surfaceCreated, so it gets the call
        // now, with the current view size.
        if (surfaceCreated) {
            callback.onSurfaceCreated(new Holder(this, getHolder()), getWidth(), getHeight());
        }
    }

    @Override
    public void removeRenderCallback(@NonNull IRenderCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceCreated = true;
        // Iterating over a copy lets a callback add or remove callbacks during dispatch.
        for (IRenderCallback callback : new ArrayList<>(callbacks)) {
            callback.onSurfaceCreated(new Holder(this, holder), getWidth(), getHeight());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        for (IRenderCallback callback : new ArrayList<>(callbacks)) {
            callback.onSurfaceChanged(new Holder(this, holder), format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before notifying, so a callback added from within onSurfaceDestroyed isn't told
        // of a created surface.
        surfaceCreated = false;
        for (IRenderCallback callback : new ArrayList<>(callbacks)) {
            callback.onSurfaceDestroyed(new Holder(this, holder));
        }
    }

    /** The surface of this view, bound to a player by setDisplay. */
    private static class Holder implements ISurfaceHolder {
        private final SurfaceRenderView view;
        private final SurfaceHolder holder;

        Holder(SurfaceRenderView view, SurfaceHolder holder) {
            this.view = view;
            this.holder = holder;
        }

        @Override
        public void bindToMediaPlayer(IMediaPlayer mp) {
            // A null player is ignored.
            if (mp != null) {
                mp.setDisplay(holder);
            }
        }

        @NonNull
        @Override
        public IRenderView getRenderView() {
            return view;
        }
    }
}
