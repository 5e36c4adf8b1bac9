/*
 * Connects the TextureView of a replay floating view to the shared LiveMediaPlayerManager player.
 * Each view keeps at most one Surface, which is created when the texture becomes available and
 * released when it is destroyed.
 */
package app.live.ui;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.elnoren.mobile.live.LiveReplayFloatView;

public class ReplayTextureListener implements TextureView.SurfaceTextureListener {
    public final LiveReplayFloatView replayView;

    public ReplayTextureListener(LiveReplayFloatView replayView) {
        this.replayView = replayView;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // An existing Surface is reused, so a second available event does not replace it.
        if (LiveReplayFloatView.getSurface(replayView) == null) {
            LiveReplayFloatView.setSurface(replayView, new Surface(surface));
        }
        // The Surface is still stored when there is no player yet, but it is attached to nothing
        // until this callback runs again.
        if (LiveMediaPlayerManager.getInstance().hasPlayer()) {
            LiveMediaPlayerManager.getInstance().getPlayer().setSurface(LiveReplayFloatView.getSurface(replayView));
            LiveMediaPlayerManager.getInstance().getPlayer().setVideoScalingMode(2);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Scaling mode 2 is reapplied on a resize only while the player reports that it is
        // playing.
        if (LiveMediaPlayerManager.getInstance().hasPlayer() && LiveMediaPlayerManager.getInstance().getPlayer().isPlaying()) {
            LiveMediaPlayerManager.getInstance().getPlayer().setVideoScalingMode(2);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The Surface is released and cleared, so the next available event builds a new one.
        if (LiveReplayFloatView.getSurface(replayView) != null) {
            LiveReplayFloatView.getSurface(replayView).release();
            LiveReplayFloatView.setSurface(replayView, null);
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
