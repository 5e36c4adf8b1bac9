/*
 * Posted to the UI thread by PlaybackTimerTask; it refreshes playback progress unless the activity
 * is already finishing.
 */
package app.video.listener2;

/**
 * Activity未结束时刷新
 */
public class DelayedRefreshTask implements Runnable {

    public final PlaybackTimerTask task;

    public DelayedRefreshTask(PlaybackTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.activity.isFinishing()) {
            task.activity.refreshProgress();
        }
    }
}
