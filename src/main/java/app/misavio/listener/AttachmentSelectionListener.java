/*
 * Bridges the mission edit adapter's checkbox callbacks to the selection fragment: the adapter
 * learns whether an attachment is checked by looking it up in the fragment's selected collection,
 * and each toggle adds or removes it there.
 */
package app.misavio.listener;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.misavio.ui.MissionEditAdapter;

/**
 * Keeps the selection screen's selected attachment collection in step with the checkbox state.
 */
public class AttachmentSelectionListener implements MissionEditAdapter.MissionItemListener {

    public final MissionSelectFragment activity;

    public AttachmentSelectionListener(MissionSelectFragment activity) {
        this.activity = activity;
    }

    @Override
    public boolean isMissionChecked(Attachment attach) {
        return MissionSelectFragment.getSelectedItems(activity).contains(attach);
    }

    @Override
    public void onMissionChecked(boolean checked, Attachment attach) {
        if (checked) {
            MissionSelectFragment.getSelectedItems(activity).add(attach);
        } else {
            MissionSelectFragment.getSelectedItems(activity).remove(attach);
        }
        // Runs after both branches, so the toolbar is redrawn after every add and every remove.
        MissionSelectFragment.refreshToolbar(activity);
    }
}
