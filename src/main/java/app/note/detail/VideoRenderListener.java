/*
 * Render surface callbacks that keep VideoViewActivity's surface state in step with its current
 * render view. On creation, the holder is stored and either bound to an existing player or the
 * video is opened. On a size change, the surface size is recorded and playback starts when ready.
 * On destruction, the holder is cleared and the player is released without a stop call. Each
 * callback ignores events from a render view other than the activity's current one.
 */
package app.note.detail;

import android.support.annotation.NonNull;

import app.video.render.IRenderView;

import com.elnoren.mobile.note.ui.VideoViewActivity;

public class VideoRenderListener implements IRenderView.IRenderCallback {

    public final VideoViewActivity activity;

    public VideoRenderListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceChanged(@NonNull IRenderView.ISurfaceHolder renderHolder, int format, int width, int height) {
        if (renderHolder.getRenderView() != VideoViewActivity.getRenderView(activity)) {
            return;
        }
        VideoViewActivity.setSurfaceWidth(activity, width);
        VideoViewActivity.setSurfaceHeight(activity, height);
        // Playback starts only when a player exists, the target state is 3 and the size is
        // settled. The size is settled when the view does not wait for a resize, or when the
        // surface already matches the video, for example a 1280x720 video on a 1280x720 surface.
        boolean isValidState = VideoViewActivity.getTargetState(activity) == 3;
        boolean hasValidSize = !VideoViewActivity.getRenderView(activity).shouldWaitForResize() || (VideoViewActivity.getVideoWidth(activity) == width && VideoViewActivity.getVideoHeight(activity) == height);
        if (VideoViewActivity.getMediaPlayer(activity) != null && isValidState && hasValidSize) {
            // A stored seek position other than 0 is applied before start.
            if (VideoViewActivity.getSeekPosition(activity) != 0) {
                activity.seekTo(VideoViewActivity.getSeekPosition(activity));
            }
            activity.start();
        }
    }

    @Override
    public void onSurfaceCreated(@NonNull IRenderView.ISurfaceHolder renderHolder, int width, int height) {
        if (renderHolder.getRenderView() != VideoViewActivity.getRenderView(activity)) {
            return;
        }
        VideoViewActivity.setSurfaceHolder(activity, renderHolder);
        // An existing player is bound to the new surface; without a player, the video is opened
        // instead.
        if (VideoViewActivity.getMediaPlayer(activity) != null) {
            VideoViewActivity.bindSurfaceHolder(activity, VideoViewActivity.getMediaPlayer(activity), renderHolder);
        } else {
            activity.openVideo();
        }
    }

    @Override
    public void onSurfaceDestroyed(@NonNull IRenderView.ISurfaceHolder surfaceHolder) {
        if (surfaceHolder.getRenderView() != VideoViewActivity.getRenderView(activity)){
            return;
        }
        // The holder is cleared before the player is released.
        VideoViewActivity.setSurfaceHolder(activity, (IRenderView.ISurfaceHolder) null);
        activity.releaseWithoutStop();
    }
}
