package app.misavio.listener;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.misavio.ui.MissionEditAdapter;

import java.util.List;

/**
 * Checked state is read from and written to the fragment's selected list.
 */
public class MissionEditSelectionListener implements MissionEditAdapter.MissionItemListener {

    public final MissionEditFragment fragment;

    public MissionEditSelectionListener(MissionEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isMissionChecked(Attachment mission) {
        List<Attachment> selectedAttachment = MissionEditFragment.getSelectedItems(fragment);
        return selectedAttachment.contains(mission);
    }

    @Override
    public void onMissionChecked(boolean checked, Attachment mission) {
        if (checked) {
            // Adds without checking for duplicates; list equality decides contains and remove.
            MissionEditFragment.getSelectedItems(fragment).add(mission);
        } else {
            MissionEditFragment.getSelectedItems(fragment).remove(mission);
        }
        // The toolbar is refreshed after every change so it matches the selection count.
        MissionEditFragment.refreshToolbar(fragment);
    }
}
