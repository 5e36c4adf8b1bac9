/*
 * Adds each prepared media player's length to the recorder's shared running duration and counts
 * finished preparations; with a listener attached it reports the formatted total each time and
 * signals the end once taskDone reaches taskTotal.
 */
package app.recorder.audio;

import android.media.MediaPlayer;

import app.core.util.TimeUtils;

/**
 * 用来统计时长的Listener
 */
public class DurationPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioHandlerImpl recorder;

    public DurationPreparedListener(AudioHandlerImpl recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.recorder.taskDone++;
        this.recorder.duration += (long) mediaPlayer.getDuration();
        // Without a listener the counters still advance, but hasPendingTasks stays unchanged and
        // nothing is reported.
        if (this.recorder.listener != null) {
            this.recorder.hasPendingTasks = false;
            String durationStr = TimeUtils.formatTime(this.recorder.duration);
            this.recorder.listener.onTimeChanged(this.recorder.duration, durationStr);
            if (this.recorder.taskDone >= this.recorder.taskTotal) {
                this.recorder.listener.onRecordEnd(true);
            }
        }
    }
}
