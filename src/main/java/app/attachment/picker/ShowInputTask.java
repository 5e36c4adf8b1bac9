/*
 * A timer task that shows the soft keyboard for the mission title field, using the host activity
 * from getHostActivityRef. It runs on the Timer's thread when scheduled.
 */
package app.attachment.picker;

import app.common.util.ImageLoader;

import java.util.TimerTask;

public class ShowInputTask extends TimerTask {
    public final MissionEditFragment fragment;

    public ShowInputTask(MissionEditFragment missionEditFragment) {
        this.fragment = missionEditFragment;
    }

    @Override
    public void run() {
        ImageLoader.showKeyboard(MissionEditFragment.getHostActivityRef(this.fragment), this.fragment.titleEditText);
    }
}
