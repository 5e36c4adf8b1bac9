/*
 * Runnable that, when run, calls the live-watch report on the given player.
 */
package app.live.ui;

import com.elnoren.mobile.live.LivePlayer;

public class LivePlayerRestartTask implements Runnable {
    public final LivePlayer player;

    public LivePlayerRestartTask(LivePlayer livePlayer) {
        player = livePlayer;
    }

    @Override
    public void run() {
        LivePlayer.callReportLiveWatch(player);
    }
}
