package app.live.ui;

import com.elnoren.mobile.live.LiveReplay;

public class ReplayRunnable implements Runnable {
    public final LiveReplay replay;

    public ReplayRunnable(LiveReplay replay) {
        this.replay = replay;
    }

    @Override
    public void run() {
        // Posted 10 seconds after each online report, so the report repeats while the replay is open.
        LiveReplay.callFetchLiveStatus(replay);
    }
}
