/*
 * A long-press handler that shows the study room's action menu holder when an action menu exists.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.ViewAttachmentStudyRoom;

public class StudyRoomLongClickListener implements View.OnLongClickListener {
    public final ViewAttachmentStudyRoom room;

    public StudyRoomLongClickListener(ViewAttachmentStudyRoom room) {
        this.room = room;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ViewAttachmentStudyRoom.getActionMenu(room) != null) {
            ViewAttachmentStudyRoom.getActionMenuHolder(room).show();
        }
        // Returning true consumes the long press even when there is no menu, so no click follows
        // it.
        return true;
    }
}
