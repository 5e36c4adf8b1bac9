/*
 * Runnable that refreshes the control widgets of the view that owns the given progress task, which
 * it reaches through the task's outerView field.
 */
package app.video.listener;

import com.elnoren.videoplayer.base.ABSVideoControlView;

public class ControlRefreshRunnable implements Runnable {
    public final ABSVideoControlView.ProgressTask owner;

    public ControlRefreshRunnable(ABSVideoControlView.ProgressTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.outerView.refreshControls();
    }
}
