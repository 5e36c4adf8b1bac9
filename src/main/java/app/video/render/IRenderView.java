/*
 * Contract between a media player and the view that shows it: the player pushes video geometry in
 * and receives surfaces through IRenderCallback, which it binds to itself with ISurfaceHolder.
 */
package app.video.render;

import android.support.annotation.NonNull;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A view that a video player draws into: it takes the video size, sample aspect ratio and rotation,
 * and tells its callbacks when its surface comes and goes.
 */
public interface IRenderView {

    View getView();

    /** True when the player should wait for the surface to take the video size before it starts. */
    boolean shouldWaitForResize();

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void setVideoRotation(int degree);

    void requestLayout();

    /**
     * A callback added here is told when the surface is created, changed and destroyed.
     */
    void addRenderCallback(@NonNull IRenderCallback callback);

    void removeRenderCallback(@NonNull IRenderCallback callback);

    interface ISurfaceHolder {

        /**
         * Attaches this surface to the player so its frames are drawn into it.
         */
        void bindToMediaPlayer(IMediaPlayer mp);

        @NonNull
        IRenderView getRenderView();
    }

    interface IRenderCallback {

        void onSurfaceCreated(@NonNull ISurfaceHolder holder, int width, int height);

        void onSurfaceChanged(@NonNull ISurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(@NonNull ISurfaceHolder holder);
    }
}
