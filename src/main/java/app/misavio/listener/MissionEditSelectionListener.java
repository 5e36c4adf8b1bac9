/*
 * Connects the mission edit adapter to the fragment's selected-attachment list. The adapter asks
 * whether a mission is checked and reports check changes; each change edits that list and then
 * refreshes the toolbar.
 */
package app.misavio.listener;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.misavio.ui.MissionEditAdapter;

import java.util.List;

public class MissionEditSelectionListener implements MissionEditAdapter.MissionItemListener {

    public final MissionSelectFragment fragment;

    public MissionEditSelectionListener(MissionSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isMissionChecked(Attachment mission) {
        List<Attachment> selectedAttachment = MissionSelectFragment.getSelectedItems(fragment);
        return selectedAttachment.contains(mission);
    }

    @Override
    public void onMissionChecked(boolean checked, Attachment mission) {
        if (checked) {
            // Adding does not check for duplicates, so two checked events add the mission twice,
            // while List.remove drops only its first match.
            MissionSelectFragment.getSelectedItems(fragment).add(mission);
        } else {
            MissionSelectFragment.getSelectedItems(fragment).remove(mission);
        }
        MissionSelectFragment.refreshToolbar(fragment);
    }
}
