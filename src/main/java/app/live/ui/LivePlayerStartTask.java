/*
 * Runnable that, when run, makes the given player load its live status.
 */
package app.live.ui;

import com.elnoren.mobile.live.LivePlayer;

public class LivePlayerStartTask implements Runnable {
    public final LivePlayer player;

    public LivePlayerStartTask(LivePlayer livePlayer) {
        player = livePlayer;
    }

    @Override
    public void run() {
        LivePlayer.callLoadLiveStatus(player);
    }
}
