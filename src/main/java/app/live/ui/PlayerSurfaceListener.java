/*
 * Texture listener for the float player view. It links the view's SurfaceTexture and Surface to
 * the shared media player. When a texture becomes available it creates a Surface once and attaches
 * it to the player if one exists. When the texture is destroyed it detaches and releases it. While
 * playing, a size change switches to crop-to-fit scaling.
 */
package app.live.ui;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import com.elnoren.mobile.live.LivePlayerFloatView;

/**
 * 播放视图的Surface变化监听
 */
public class PlayerSurfaceListener implements TextureView.SurfaceTextureListener {
    public final LivePlayerFloatView playerView;

    public PlayerSurfaceListener(LivePlayerFloatView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        LivePlayerFloatView.setSurfaceTexture(playerView, surfaceTexture);
        // An existing Surface is kept, so a second available callback does not replace the one the
        // player uses.
        if (LivePlayerFloatView.getSurface(playerView) == null) {
            LivePlayerFloatView.setSurface(playerView, new Surface(LivePlayerFloatView.getSurfaceTexture(playerView)));
            // With no player yet, the Surface is only stored on the view.
            if (PlayerManager.getInstance().hasPlayer()) {
                PlayerManager.getInstance().getMediaPlayer().setSurface(LivePlayerFloatView.getSurface(playerView));
            } // if
        } // if
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // 释放资源
        if (PlayerManager.getInstance().hasPlayer()) {
            // The player is detached before the Surface is released, so it never holds a released
            // Surface.
            PlayerManager.getInstance().getMediaPlayer().setSurface(null);
        }
        if (LivePlayerFloatView.getSurface(playerView) != null) {
            LivePlayerFloatView.getSurface(playerView).release();
            LivePlayerFloatView.setSurface(playerView, null);
        }
        LivePlayerFloatView.setSurfaceTexture(playerView, null);
        // Returning true lets TextureView release the SurfaceTexture itself. That is why the
        // view's reference is cleared just above.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // 视频大小改变
        if (PlayerManager.getInstance().hasPlayer()
                && PlayerManager.getInstance().getMediaPlayer().isPlaying()) {
            PlayerManager.getInstance().getMediaPlayer()
                    .setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        } // if
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // 不关注
    }
}
