/*
 * TimerTask that skips each tick while the activity reports paused, and otherwise posts a
 * DelayedRefreshTask to the UI thread, since Timer runs tasks on its own background thread.
 */
package app.video.listener2;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;

import java.util.TimerTask;

/**
 *  定时任务，未暂停时在主线程刷新
 */
public class PlaybackTimerTask extends TimerTask {

    public final VideoPlayerActicity activity;

    public PlaybackTimerTask(VideoPlayerActicity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (VideoPlayerActicity.isPaused(activity)) {
            return;
        }
        activity.runOnUiThread(new DelayedRefreshTask(this));
    }
}
