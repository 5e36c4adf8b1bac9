/*
 * Runnable that lowers the manager's seek position by its progress interval and then refreshes
 * progress; with 10000 and 1000, the position becomes 9000.
 */
package app.audio.player;

public class ProgressTask implements Runnable {
    //tracker
    public final AudioPlaybackManager tracker;

    public ProgressTask(AudioPlaybackManager tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        AudioPlaybackManager.setSeekPosition(tracker, AudioPlaybackManager.getSeekPosition(tracker) - AudioPlaybackManager.getProgressInterval(tracker));
        AudioPlaybackManager.refreshProgress(tracker);
    }
}
