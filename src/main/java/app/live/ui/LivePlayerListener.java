/*
 * Builds on the no-op control callback: entering fullscreen shows the danmaku layer and leaving it
 * hides it. Close and play both dismiss the player's float window if one exists, and play also
 * reports the live id through callShareLiveOrDanmaku.
 */
package app.live.ui;

import com.elnoren.mobile.live.LivePlayer;

/**
 * 播放器控制回调
 */
public class LivePlayerListener extends NoOpPlayerControlListener {
    public final LivePlayer player;

    public LivePlayerListener(LivePlayer player) {
        this.player = player;
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        // Each override calls super first and then adds its own handling.
        super.onFullscreenChanged(fullscreen);
        if (fullscreen) {
            //开启弹幕
            LivePlayer.getOperationLayout(player).getDanmakuProxy().show();
        } else {
            //关闭弹幕
            LivePlayer.getOperationLayout(player).getDanmakuProxy().hide();
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        if (LivePlayer.getFloatWindow(player) != null) {
            LivePlayer.getFloatWindow(player).dismiss();
        }
    }

    @Override
    public void onPlay() {
        super.onPlay();
        if (LivePlayer.getFloatWindow(player) != null) {
            LivePlayer.getFloatWindow(player).dismiss();
        }
        LivePlayer.callShareLiveOrDanmaku(player, true, LivePlayer.getLiveParams(player).getLiveId());
    }

}
