/*
 * On long click, calls the mission's onContentLongClick when getLongClickListener reports a
 * listener. It always returns true, so the long press is consumed even when no listener exists.
 */
package app.group.ui.actions;

import android.view.View;

import com.elnoren.mobile.group.widget.ViewAttachmentMission;

public class MissionLongClickListener implements View.OnLongClickListener {
    public final ViewAttachmentMission mission;

    public MissionLongClickListener(ViewAttachmentMission viewAttachmentMission) {
        this.mission = viewAttachmentMission;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ViewAttachmentMission.getLongClickListener(mission) != null) {
            ViewAttachmentMission.obtainLongClickListener(mission).onContentLongClick();
        }
        return true;
    }
}
