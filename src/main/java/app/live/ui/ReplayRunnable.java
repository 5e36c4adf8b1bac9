package app.live.ui;

import com.elnoren.mobile.live.LiveReplay;

public class ReplayRunnable implements Runnable {
    public final LiveReplay replay;

    public ReplayRunnable(LiveReplay replay) {
        this.replay = replay;
    }

    @Override
    public void run() {
        // Posted so playback resumes later through the handler.
        LiveReplay.resumePlayback(replay);
    }
}
