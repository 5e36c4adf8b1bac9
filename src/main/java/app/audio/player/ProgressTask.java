package app.audio.player;

/**
 * Lowers the seek position by one progress interval, then refreshes.
 */
public class ProgressTask implements Runnable {
    //tracker
    public final LiveSession tracker;

    public ProgressTask(LiveSession tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        // For example, position 30000 with interval 1000 becomes 29000; there is no floor at zero.
        LiveSession.setSeekPosition(tracker, LiveSession.getSeekPosition(tracker) - LiveSession.getProgressInterval(tracker));
        LiveSession.refreshProgress(tracker);
    }
}
