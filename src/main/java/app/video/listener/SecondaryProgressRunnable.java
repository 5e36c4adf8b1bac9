/*
 * Applies a buffering percentage to the control view. At 0 percent it instead checks whether
 * either progress bar has reached its end; in states 0 and 1 nothing happens.
 */
package app.video.listener;

import com.elnoren.videoplayer.base.ABSVideoControlView;

import app.video.player.common.Logger;

public class SecondaryProgressRunnable implements Runnable {
    public final ABSVideoControlView view;
    public final int percent;

    public SecondaryProgressRunnable(ABSVideoControlView view, int percent){
        this.view = view;
        this.percent = percent;
    }


    @Override
    public void run() {
        if (view.currentState != 0
                && view.currentState != 1) {
            // A zero percent is neither shown nor stored, so the last nonzero buffer value stays
            // in place.
            if (percent != 0) {
                view.setSecondaryProgressAndText(percent);
                view.bufferPercent = percent;
                Logger.info("Net speed: " + view.getNetSpeedText() + " percent " + percent);
            }
            if (view.progressBar != null && view.prepared && view.started && percent == 0) {
                // The end test allows one unit short of max: with max 100, progress 99 or 100
                // calls onBufferedToEnd.
                if (view.progressBar.getProgress() >= view.progressBar.getMax() - 1) {
                    view.onBufferedToEnd();
                }
            }
            // The two bars are checked separately, so when both are at the end, onBufferedToEnd
            // runs twice.
            if (view.bottomProgressBar != null && view.prepared && view.started && percent == 0) {
                if (view.bottomProgressBar.getProgress() >= view.bottomProgressBar.getMax() - 1) {
                    view.onBufferedToEnd();
                }
            }
        }
    }
}
