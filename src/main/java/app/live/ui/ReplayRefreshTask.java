/*
 * Runnable that calls LiveReplay.adjustLayout for the held replay when run, so the call can be
 * posted or delayed.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveReplay;

public class ReplayRefreshTask implements Runnable {
    public final LiveReplay replay;

    public ReplayRefreshTask(LiveReplay replay) {
        this.replay = replay;
    }

    @Override
    public void run() {
        LiveReplay.adjustLayout(replay);
    }
}
