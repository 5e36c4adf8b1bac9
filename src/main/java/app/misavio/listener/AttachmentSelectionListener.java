package app.misavio.listener;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.misavio.ui.MissionEditActivity;
import com.elnoren.mobile.misavio.ui.MissionEditAdapter;

/**
 * Keeps the activity's selected attachment collection in step with the checkbox state.
 */
public class AttachmentSelectionListener implements MissionEditAdapter.MissionItemListener {

    public final MissionEditActivity activity;

    public AttachmentSelectionListener(MissionEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isMissionChecked(Attachment attach) {
        return MissionEditActivity.getSelectedAttachments(activity).contains(attach);
    }

    @Override
    public void onMissionChecked(boolean checked, Attachment attach) {
        if (checked) {
            // Adding is not guarded against repeats, so any duplicate handling depends on the
            // collection's own type.
            MissionEditActivity.getSelectedAttachments(activity).add(attach);
        } else {
            MissionEditActivity.getSelectedAttachments(activity).remove(attach);
        }
        // Called after every change so the screen's selection state matches the collection.
        MissionEditActivity.updateSelectionState(activity);
    }
}
