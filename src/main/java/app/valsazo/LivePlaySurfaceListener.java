/*
 * Connects the play activity's TextureView to the shared media player. When the texture becomes
 * available, it wraps the texture in a Surface and gives it to any existing player. When the
 * texture is destroyed, it detaches the Surface from the player and releases it. The activity's
 * textureSurface and videoSurface fields hold the state shared with the activity.
 */
package app.valsazo;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import app.live.ui.PlayerManager;

import com.elnoren.mobile.valsazo.Rk46LivePlayActivity;

public class LivePlaySurfaceListener implements TextureView.SurfaceTextureListener {
    public final Rk46LivePlayActivity activity;

    public LivePlaySurfaceListener(Rk46LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        activity.textureSurface = surface;
        // A new Surface is made only when none exists, so a repeated availability callback keeps
        // the earlier one.
        if (activity.videoSurface == null) {
            activity.videoSurface = new Surface(activity.textureSurface);
            // With no player yet, the Surface is only stored on the activity.
            if (PlayerManager.getInstance().hasPlayer()) {
                PlayerManager.getInstance().getMediaPlayer().setSurface(activity.videoSurface);
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The Surface is detached from the player before it is released, so the player never holds
        // a released Surface.
        if (PlayerManager.getInstance().hasPlayer()) {
            PlayerManager.getInstance().getMediaPlayer().setSurface(null);
        }
        if (activity.videoSurface != null) {
            activity.videoSurface.release();
            activity.videoSurface = null;
        }
        activity.textureSurface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself, since nothing
        // here keeps using it.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Crop-to-fit scaling is reapplied on a resize only while the player is playing.
        if (PlayerManager.getInstance().hasPlayer() && PlayerManager.getInstance().getMediaPlayer().isPlaying()) {
            PlayerManager.getInstance().getMediaPlayer().setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
