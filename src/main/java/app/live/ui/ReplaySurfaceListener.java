/*
 * Keeps the shared player's output surface in step with a TextureView's lifecycle. When the
 * texture becomes available it wraps it in a Surface stored on the LiveReplay and attaches it to
 * the player if one exists. On destruction it detaches and releases that Surface and clears the
 * field, so the next availability creates a fresh one.
 */
package app.live.ui;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import com.elnoren.mobile.live.LiveReplay;

// SurfaceTexture监听器，处理视频播放画面的创建和销毁
public class ReplaySurfaceListener implements TextureView.SurfaceTextureListener {
    private final LiveReplay replay;

    public ReplaySurfaceListener(LiveReplay replay) {
        this.replay = replay;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // 当SurfaceTexture可用时创建新的Surface用于视频渲染
        if (LiveReplay.getSurface(replay) == null) {
            LiveReplay.setSurface(replay, new Surface(surface));
            // 如果播放器已经初始化，设置播放画面
            if (LiveMediaPlayerManager.getInstance().hasPlayer()) {
                LiveMediaPlayerManager.getInstance().getPlayer().setSurface(LiveReplay.getSurface(replay));
                LiveMediaPlayerManager.getInstance().getPlayer().setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // 清理资源
        if (LiveMediaPlayerManager.getInstance().hasPlayer()) {
            // The player is detached before the Surface is released so it does not keep rendering
            // into a released Surface.
            LiveMediaPlayerManager.getInstance().getPlayer().setSurface(null);
        }
        if (LiveReplay.getSurface(replay) != null) {
            LiveReplay.getSurface(replay).release();
            LiveReplay.setSurface(replay, (Surface) null);
        }
        // Returning true lets TextureView release the SurfaceTexture now, since nothing here uses
        // it after this point.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // 调整视频缩放模式
        if (LiveMediaPlayerManager.getInstance().hasPlayer() && LiveMediaPlayerManager.getInstance().getPlayer().isPlaying()) {
            LiveMediaPlayerManager.getInstance().getPlayer().setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
