/*
 * Runnable that restarts playback. If the shared player manager has started and holds a player, it
 * soft-resets that player, reapplies the player's current data source and prepares it
 * asynchronously. If the manager has not started, the float view starts playback instead.
 */
package app.live.ui;

import com.elnoren.mobile.live.LivePlayerFloatView;

/**
 * 软重置开启播放
 */
public class PlayerRestartRunnable implements Runnable {
    public final LivePlayerFloatView playerView;

    public PlayerRestartRunnable(LivePlayerFloatView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        if (PlayerManager.getInstance().isStarted()) {
            try {
                // 软重置
                if (PlayerManager.getInstance().hasPlayer()) {
                    // The data source is read back from the player before it is set through the
                    // manager, so the same source is replayed.
                    PlayerManager.getInstance().getMediaPlayer().softReset();
                    // 设置播放数据源
                    PlayerManager.getInstance().setDataSource(PlayerManager.getInstance().getMediaPlayer().getDataSource());
                    // 准备开始
                    PlayerManager.getInstance().getMediaPlayer().prepareAsync();
                }
            } catch (Exception e) {
                // Any failure in the reset sequence is only printed. No retry or fallback follows.
                e.printStackTrace();
            } // try
        } else {
            LivePlayerFloatView.startPlayback(playerView);
        } // if
    }
}
