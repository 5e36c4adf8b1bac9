/*
 * Click handler that forwards each click to the mission view's openMission, ignoring which view
 * fired it.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewMission;

public class MissionClickListener implements View.OnClickListener {

    private final AttachmentViewMission mission;

    public MissionClickListener(AttachmentViewMission mission) {
        this.mission = mission;
    }

    @Override
    public void onClick(View v) {
        mission.openMission();
    }
}
