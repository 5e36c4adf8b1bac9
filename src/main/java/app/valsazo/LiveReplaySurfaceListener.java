/*
 * Connects the replay activity's TextureView to the shared live media player. When the texture is
 * available, it wraps the texture in a Surface, attaches it to an existing player and sets
 * crop-to-fit scaling. When the texture is destroyed, it detaches and releases that Surface. The
 * activity's videoSurface is the only state it shares with the activity.
 */
package app.valsazo;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import app.live.ui.LiveMediaPlayerManager;

import com.elnoren.mobile.valsazo.ValsaZoReplayActivity;

public class LiveReplaySurfaceListener implements TextureView.SurfaceTextureListener{
    public final ValsaZoReplayActivity activity;

    public LiveReplaySurfaceListener(ValsaZoReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A Surface is created only when none exists, so a repeated callback keeps the first one.
        if (activity.videoSurface == null) {
            activity.videoSurface = new Surface(surface);
            // With no player yet, the Surface is only stored on the activity and the scaling mode
            // is not set.
            if (LiveMediaPlayerManager.getInstance().hasPlayer()) {
                LiveMediaPlayerManager.getInstance().getPlayer().setSurface(activity.videoSurface);
                LiveMediaPlayerManager.getInstance().getPlayer().setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The Surface is detached before it is released, so the player is never left holding a
        // released Surface.
        if (LiveMediaPlayerManager.getInstance().hasPlayer()) {
            LiveMediaPlayerManager.getInstance().getPlayer().setSurface(null);
        }
        if (activity.videoSurface != null) {
            activity.videoSurface.release();
            activity.videoSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // On a resize, scaling is reapplied only while the player is playing.
        if (LiveMediaPlayerManager.getInstance().hasPlayer() && LiveMediaPlayerManager.getInstance().getPlayer().isPlaying()) {
            LiveMediaPlayerManager.getInstance().getPlayer().setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
