package app.live.ui;

import com.elnoren.mobile.live.LiveReplay;

/**
 * Runnable that refreshes the replay progress bar from the player once a second.
 */
public class LiveReplayTask implements Runnable {
    public final LiveReplay replay;

    public LiveReplayTask(LiveReplay liveReplay) {
        replay = liveReplay;
    }

    @Override
    public void run() {
        LiveReplay.updateProgress(replay, -1);
    }
}
