/*
 * Render view for the player. As a TextureView it wraps each new SurfaceTexture in a Surface and
 * passes that Surface's availability, size changes and destruction to its VideoSurfaceListener. As
 * a VideoPlayer it captures the current frame, full size or half size, and gives it to a
 * CoverCaptureListener; playFile routes that bitmap through BitmapSaveCallback with the target
 * file. addTextureView sets the listener and callback before the view is added to the container,
 * so the first onSurfaceTextureAvailable already finds them.
 */
package com.elnoren.videoplayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import app.video.player2.VideoPlayer;
import app.video.player2.VideoSurfaceListener;

import video.data.VideoParams;
import video.player.listener.CoverCaptureListener;
import video.player.listener.VideoLoadCallback;
import video.ui.BitmapSaveCallback;
import video.ui.OrientationHelper;

import java.io.File;

/**
 * 播放画面的渲染视图：把 SurfaceTexture 交给播放器，并能截取当前画面
 */
public class CXTextureView extends TextureView implements TextureView.SurfaceTextureListener, VideoPlayer {

    public VideoSurfaceListener surfaceListener;
    public VideoParams.SnapshotCallback snapshotCallback;
    public VideoParams.VideoParamsListener paramsListener;
    /**
     * Kept so that size-change and destroy calls pass the listener the same Surface object it
     * received when the texture became available.
     */
    public Surface surface;

    public CXTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    /**
     * 新建渲染视图，按 rotate 旋转后居中加入容器
     */
    public static CXTextureView addTextureView(Context context, ViewGroup container, int rotate,
                                               VideoSurfaceListener listener, VideoParams.SnapshotCallback callback) {
        CXTextureView view = new CXTextureView(context);
        view.surfaceListener = listener;
        view.snapshotCallback = callback;
        // Rotation is in degrees about the view's centre, the default pivot.
        view.setRotation(rotate);
        OrientationHelper.addCentered(container, view);
        return view;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A fresh Surface is made each time the texture becomes available, replacing the previous
        // one.
        surface = new Surface(surfaceTexture);
        if (surfaceListener != null) {
            surfaceListener.onSurfaceAvailable(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceSizeChanged(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceDestroyed(surface);
            // The listener decides the return value: true lets the TextureView release the
            // SurfaceTexture, while false leaves it alive for reuse.
            return surfaceListener.shouldReleaseSurface(surface);
        }
        // With no listener, the view releases the texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void play(CoverCaptureListener coverCaptureListener, boolean highQuality) {
        // The listener receives null when no frame can be taken yet.
        coverCaptureListener.onBitmapReady(highQuality ? captureFrame() : captureThumbnail());
    }

    @Override
    public void playFile(File file, boolean highQuality, VideoLoadCallback videoLoadCallback) {
        play(new BitmapSaveCallback(this, videoLoadCallback, file), highQuality);
    }

    @Override
    public Bitmap captureFrame() {
        // isAvailable is false before the surface exists and after it is destroyed.
        return isAvailable() ? getBitmap() : null;
    }

    /**
     * Half-size frame, or null before the surface exists.
     */
    @Override
    public Bitmap captureThumbnail() {
        // For example, a 640x360 view gives a 320x180 bitmap; a side of 1 or less would halve to
        // 0, so null is returned instead.
        if (!isAvailable() || getWidth() <= 1 || getHeight() <= 1) {
            return null;
        }
        return getBitmap(getWidth() / 2, getHeight() / 2);
    }

    @Override
    public VideoSurfaceListener getICXSurfaceListener() {
        return surfaceListener;
    }

    @Override
    public View getRenderView() {
        return this;
    }

    @Override
    public int getSizeH() {
        return getHeight();
    }

    @Override
    public int getSizeW() {
        return getWidth();
    }

    @Override
    public void setICXSurfaceListener(VideoSurfaceListener surfaceListener) {
        this.surfaceListener = surfaceListener;
    }

    @Override
    public void setRenderTransform(Matrix matrix) {
        // invalidate makes the new transform show on the next draw.
        setTransform(matrix);
        invalidate();
    }

    @Override
    public void setVideoParamsListener(VideoParams.VideoParamsListener videoParamsListener) {
        this.paramsListener = videoParamsListener;
    }
}
