/*
 * Live status callback that passes onFinish from LiveStatusView to LivePlayer.handleLiveFinish for
 * the player it was constructed with.
 */
package app.live.ui;

import com.elnoren.mobile.live.LivePlayer;
import com.elnoren.mobile.live.LiveStatusView;

/**
 * 直播状态 结束操作
 */
public class PlayerStatusListener implements LiveStatusView.OnLiveStatusListener {

    public final LivePlayer player;

    public PlayerStatusListener(LivePlayer player) {
        this.player = player;
    }

    @Override
    public void onFinish() {
        LivePlayer.handleLiveFinish(player);
    }
}
