/*
 * Runnable that, when run, makes the player apply its large style according to the current video
 * size.
 */
package app.live.ui;

import com.elnoren.mobile.live.LivePlayer;

public class PlayerTask implements Runnable {
    public final LivePlayer player;

    public PlayerTask(LivePlayer livePlayer) {
        player = livePlayer;
    }

    @Override
    public void run() {
        LivePlayer.callApplyLargeStyleByVideoSize(player);
    }
}
