/*
 * Ties the replay TextureView's surface to the shared media player. When the texture becomes
 * available, a Surface is wrapped around it once and handed to the player if one exists. When the
 * texture is destroyed, the player is detached first, then the Surface is released and cleared, so
 * the next available callback creates a fresh one. The Surface is stored in the activity and is
 * read and written only through its static accessors.
 */
package app.valsazo;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import app.live.ui.LiveMediaPlayerManager;

import com.elnoren.mobile.valsazo.Rk46LiveReplayActivity;

public class ReplaySurfaceCallback implements TextureView.SurfaceTextureListener {
    private final Rk46LiveReplayActivity activity;

    public ReplaySurfaceCallback(Rk46LiveReplayActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取到生成的surfaceTexture
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The null check stops a second Surface from being created while one is still held.
        if (Rk46LiveReplayActivity.getSurface(activity) == null) {
            Rk46LiveReplayActivity.setSurface(activity, new Surface(surface));
            // With no player yet, the Surface is only stored in the activity.
            if (LiveMediaPlayerManager.getInstance().hasPlayer()) {
                LiveMediaPlayerManager.getInstance().getPlayer().setSurface(Rk46LiveReplayActivity.getSurface(activity));
                LiveMediaPlayerManager.getInstance().getPlayer().setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            }
        }
    }

    /**
     * 销毁surface
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (LiveMediaPlayerManager.getInstance().hasPlayer()) {
            // Detaching first keeps the player from rendering into a Surface that is about to be
            // released.
            LiveMediaPlayerManager.getInstance().getPlayer().setSurface(null);
        }
        if (Rk46LiveReplayActivity.getSurface(activity) != null) {
            Rk46LiveReplayActivity.getSurface(activity).release();
            Rk46LiveReplayActivity.setSurface(activity, null);
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // The scaling mode is reapplied only while the player is playing.
        if (LiveMediaPlayerManager.getInstance().hasPlayer() && LiveMediaPlayerManager.getInstance().getPlayer().isPlaying()) {
            LiveMediaPlayerManager.getInstance().getPlayer().setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
