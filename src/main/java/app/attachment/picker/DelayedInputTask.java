/*
 * A timer task that shows the soft keyboard for the mission title field. It runs on the Timer's
 * background thread when scheduled, not on the UI thread.
 */
package app.attachment.picker;

import app.common.util.ImageLoader;

import java.util.TimerTask;

public class DelayedInputTask extends TimerTask {
    public final MissionEditFragment fragment;

    public DelayedInputTask(MissionEditFragment missionEditFragment) {
        this.fragment = missionEditFragment;
    }

    @Override
    public void run() {
        ImageLoader.showKeyboard(MissionEditFragment.getHostActivity(this.fragment), this.fragment.titleEditText);
    }
}
