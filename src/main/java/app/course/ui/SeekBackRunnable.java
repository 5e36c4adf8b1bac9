/*
 * Seeks the activity's video view to five seconds before the saved play time, converting seconds
 * to milliseconds. A record of 30 seconds seeks to (30 - 5) * 1000 = 25000.
 */
package app.course.ui;

import com.elnoren.misavio.aphone.ui.PlayerActivity;

/**
 * Seeks to 5 seconds before the saved play time.
 */
public class SeekBackRunnable implements Runnable {
    public final PlayerPreparedListener playerListener;

    public SeekBackRunnable(PlayerPreparedListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public void run() {
        PlayerActivity activity = playerListener.activity;
        PlayerActivity.getVideoView(activity).seekTo((PlayerActivity.getPlayRecord(activity).getPlayTime() - 5) * 1000);
    }
}
