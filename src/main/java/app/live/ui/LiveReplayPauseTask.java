/*
 * Runnable that, when run, clears the replay's restart-pending flag, with false passed through its
 * static setter.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveReplay;

public class LiveReplayPauseTask implements Runnable {
    public final LiveReplay replay;

    public LiveReplayPauseTask(LiveReplay liveReplay) {
        replay = liveReplay;
    }

    @Override
    public void run() {
        LiveReplay.setRestartPendingFlag(replay, false);
    }
}
