/*
 * TextureView callbacks for the live player. They create one Surface from the SurfaceTexture and
 * attach it to the shared media player, then detach and release it when the texture goes away. The
 * Surface and texture are stored on the LivePlayer through its static accessors.
 */
package app.live.ui;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.elnoren.mobile.live.LivePlayer;

public class PlayerSurfaceListener2 implements TextureView.SurfaceTextureListener {
    public final LivePlayer player;

    public PlayerSurfaceListener2(LivePlayer livePlayer) {
        player = livePlayer;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        LivePlayer.setSurfaceTexture(player, surfaceTexture);
        // A new Surface is built only when none is stored yet. If the media player does not exist
        // at this point, the Surface is not attached here.
        if (LivePlayer.getSurface(player) == null) {
            LivePlayer.setSurface(player, new Surface(LivePlayer.getSurfaceTexture(player)));
            if (PlayerManager.getInstance().hasPlayer()) {
                PlayerManager.getInstance().getMediaPlayer().setSurface(LivePlayer.getSurface(player));
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The Surface is detached from the player before it is released, so the player never draws
        // into a released Surface.
        if (PlayerManager.getInstance().hasPlayer()) {
            PlayerManager.getInstance().getMediaPlayer().setSurface((Surface) null);
        }
        if (LivePlayer.getSurface(player) != null) {
            LivePlayer.getSurface(player).release();
            LivePlayer.setSurface(player, (Surface) null);
        }
        LivePlayer.setSurfaceTexture(player, (SurfaceTexture) null);
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Scaling mode 1 is applied on resize only while the player is playing.
        if (PlayerManager.getInstance().hasPlayer()) {
            if (PlayerManager.getInstance().getMediaPlayer().isPlaying()) {
                PlayerManager.getInstance().getMediaPlayer().setVideoScalingMode(1);
            }
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
