/*
 * Connects the play activity's TextureView to the shared PlayerManager media player. When the
 * texture appears, it is wrapped in a Surface that is stored on the activity and handed to the
 * player if one exists. When the texture is destroyed, the player is detached, the Surface is
 * released, and both activity fields are cleared.
 */
package app.valsazo;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import app.live.ui.PlayerManager;

import com.elnoren.mobile.valsazo.ValsaZoPlayActivity;

public class PlayerSurfaceListener implements TextureView.SurfaceTextureListener {
    public final ValsaZoPlayActivity activity;

    public PlayerSurfaceListener(ValsaZoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        //相当于surface view中的surfaceCreated回调，初始化surface
        ValsaZoPlayActivity.setSurfaceTexture(activity, surfaceTexture);
        // An existing Surface is kept, so a new texture that arrives while one is stored is not
        // wrapped again.
        if (ValsaZoPlayActivity.getSurface(activity) == null) {
            ValsaZoPlayActivity.setSurface(activity, new Surface(ValsaZoPlayActivity.getSurfaceTexture(activity)));
            if (PlayerManager.getInstance().hasPlayer()) {
                PlayerManager.getInstance().getMediaPlayer().setSurface(ValsaZoPlayActivity.getSurface(activity));
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (PlayerManager.getInstance().hasPlayer()) {
            // The player is detached first, so it never draws into a Surface that is about to be
            // released.
            PlayerManager.getInstance().getMediaPlayer().setSurface(null);
        }
        if (ValsaZoPlayActivity.getSurface(activity) != null) {
            ValsaZoPlayActivity.getSurface(activity).release();
            ValsaZoPlayActivity.setSurface(activity, (Surface) null);
        }
        ValsaZoPlayActivity.setSurfaceTexture(activity, null);
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        if (PlayerManager.getInstance().hasPlayer()) {
            if (PlayerManager.getInstance().getMediaPlayer().isPlaying()) {
                PlayerManager.getInstance().getMediaPlayer().setVideoScalingMode(2);
            }
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
