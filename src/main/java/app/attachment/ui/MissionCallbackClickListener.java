/*
 * Click handler that hands the mission view's attachment to its defaultCallback, so that callback
 * must be set before any click arrives.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewMission;

public class MissionCallbackClickListener implements View.OnClickListener {

    private final AttachmentViewMission mission;

    public MissionCallbackClickListener(AttachmentViewMission mission) {
        this.mission = mission;
    }

    @Override
    public void onClick(View v) {
        mission.defaultCallback.onOperation(mission.attachment);
    }
}
