/*
 * Runnable that asks the given LivePlayer to apply control visibility with its bottom bar, passing
 * false and true.
 */
package app.live.ui;

import com.elnoren.mobile.live.LivePlayer;

public class LivePlayerResetTask implements Runnable {
    public final LivePlayer player;

    public LivePlayerResetTask(LivePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        LivePlayer.callApplyControlsVisibilityWithBottomBar(player, false, true);
    }
}
