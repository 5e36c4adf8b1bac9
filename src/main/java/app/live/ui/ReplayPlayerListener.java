/*
 * Player-control listener for a replay that overrides four callbacks of NoOpPlayerControlListener,
 * calling super first in each. It ties fullscreen to danmaku visibility and dismisses any float
 * window on close or play. It also restarts the replay on play and applies speed changes to both
 * the replay and the shared player.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveReplay;

public class ReplayPlayerListener extends NoOpPlayerControlListener {
    public final LiveReplay replay;

    public ReplayPlayerListener(LiveReplay replay) {
        this.replay = replay;
    }

    @Override
    public void onFullscreenChanged(boolean isFullscreen) {
        super.onFullscreenChanged(isFullscreen);
        if (isFullscreen) {
            LiveReplay.getOperationLayout(replay).getDanmakuView().show();
        } else {
            LiveReplay.getOperationLayout(replay).getDanmakuView().hide();
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        if (LiveReplay.getFloatWindow(replay) != null) {
            LiveReplay.getFloatWindow(replay).dismiss();
        }
    }

    @Override
    public void onPlay() {
        super.onPlay();
        if (LiveReplay.getFloatWindow(replay) != null) {
            LiveReplay.getFloatWindow(replay).dismiss();
        }
        // Play restarts the replay with its current LiveParams' live id, after any float window is
        // dismissed.
        LiveReplay.restartWith(replay, true, LiveReplay.getLiveParams(replay).getLiveId());
    }

    @Override
    public void onVolumeChanged(float speed) {
        super.onVolumeChanged(speed);
        // The speed is stored on the replay even when no shared player exists; the player is
        // updated only if one is present.
        LiveReplay.setPlaybackSpeed(replay, speed);
        if (LiveMediaPlayerManager.getInstance().hasPlayer()) {
            LiveMediaPlayerManager.getInstance().getPlayer().setSpeed(speed);
        }
    }
}
