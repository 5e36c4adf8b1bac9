/*
 * Wraps a VideoPlayer render view and forwards rotation, layout, invalidation, capture and
 * frame-saving calls to it. createRenderView must run first: it builds the view through
 * CXTextureView.addTextureView and stores it in renderView. Most wrappers do nothing or return 0
 * or null while renderView is null. getLayoutParams2 and getRotation2 have no such check and need
 * it to be set. addCentered centres a view in a RelativeLayout or FrameLayout, sizing it from the
 * global screen orientation flag.
 */
package video.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import video.player.listener.CoverCaptureListener;
import video.player.listener.VideoLoadCallback;
import app.video.player2.VideoPlayer;
import app.video.player2.VideoSurfaceListener;

import com.elnoren.videoplayer.view.CXTextureView;

import video.data.PlayerFlags;
import video.data.VideoParams;

import java.io.File;

public class OrientationHelper {
    /**
     * Null until createRenderView assigns it.
     */
    public VideoPlayer renderView;

    /**
     * 返回宽高模式：屏幕方向标志不为 0 时为 wrap_content，为 0 时为 match_parent
     */
    public static int getLayoutSizeMode() {
        // Example: orientation 1 or 2 gives WRAP_CONTENT for both width and height, while
        // orientation 0 gives MATCH_PARENT, so the view fills the container.
        return PlayerFlags.getScreenOrientation() != PlayerFlags.ORIENTATION_0 ?  FrameLayout.LayoutParams.WRAP_CONTENT : FrameLayout.LayoutParams.MATCH_PARENT;
    }

    public void setRotation2(float rotation) {
        if (this.renderView != null) {
            // The rotation goes to the underlying render view, not to the VideoPlayer wrapper.
            this.renderView.getRenderView().setRotation(rotation);
        }
    }

    public ViewGroup.LayoutParams getLayoutParams2() {
        return this.renderView.getRenderView().getLayoutParams();
    }

    public float getRotation2() {
        return this.renderView.getRenderView().getRotation();
    }

    public View getRenderView() {
        return this.renderView != null ? this.renderView.getRenderView() : null;
    }

    public int getWidth2() {
        return this.renderView != null ? this.renderView.getRenderView().getWidth() : 0;
    }

    public Bitmap getSnapshot() {
        if (this.renderView != null) {
            this.renderView.captureFrame();
        }
        return null;
    }

    public Bitmap getFrame() {
        if (this.renderView != null) {
            this.renderView.captureThumbnail();
        }
        return null;
    }

    public void invalidateRender() {
        if (this.renderView != null) {
            this.renderView.getRenderView().invalidate();
        }
    }

    public void requestRenderLayout() {
        if (this.renderView != null) {
            this.renderView.getRenderView().requestLayout();
        }
    }

    public int getHeight2() {
        return this.renderView != null ? this.renderView.getRenderView().getHeight() : 0;
    }

    public void setLayoutParams2(ViewGroup.LayoutParams params) {
        if (this.renderView != null) {
            this.renderView.getRenderView().setLayoutParams(params);
        }
    }

    public void createRenderView(Context ctx, ViewGroup containerView, int mode, VideoSurfaceListener listener, VideoParams.SnapshotCallback callback) {
        // Replaces any earlier render view reference; the new view is created and added to
        // containerView in a single call.
        this.renderView = CXTextureView.addTextureView(ctx, containerView, mode, listener, callback);
    }

    public void setRenderTransform(Matrix matrix) {
        if (this.renderView != null) {
            this.renderView.setRenderTransform(matrix);
        }
    }

    public void captureBitmap(CoverCaptureListener callback) {
        // Delegates with captureConstantly set to false.
        this.captureBitmap(callback, false);
    }

    public void captureBitmap(CoverCaptureListener callback, boolean captureConstantly) {
        if (this.renderView != null) {
            // The capture is requested through the player's play method with the callback and
            // flag; with no view nothing happens and the callback is not called.
            this.renderView.play(callback, captureConstantly);
        }
    }

    public void saveFrame(File file, VideoLoadCallback callback) {
        // Delegates with captureConstantly set to false.
        this.saveFrame(file, false, callback);
    }

    public void saveFrame(File file, boolean captureConstantly, VideoLoadCallback callback) {
        if (this.renderView != null) {
            // The frame goes to the file through playFile; as with captureBitmap, with no view the
            // callback is not called.
            this.renderView.playFile(file, captureConstantly, callback);
        }
    }



    // 让播放画面渲染视图 ViewGroup 居中
    public static void addCentered(ViewGroup containerView, View view) {
        int sizeMode = getLayoutSizeMode();

        // A container that is neither a RelativeLayout nor a FrameLayout matches neither branch,
        // and the view is not added.
        if (containerView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sizeMode, sizeMode);
            // Centring matters mainly when sizeMode is WRAP_CONTENT; with MATCH_PARENT the view
            // already fills the container.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            containerView.addView(view, params);
        } else if (containerView instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(sizeMode, sizeMode);
            params.gravity = Gravity.CENTER;
            containerView.addView(view, params);
        }



    }
}
