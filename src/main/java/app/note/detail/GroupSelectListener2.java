/*
 * Handles the groups returned by the group selector: it starts topic creation for the first group,
 * marks the editor's note with edit status 5, and then finishes the activity.
 */
package app.note.detail;

import app.group.listener.GroupSelectorLauncher;

import com.elnoren.mobile.group.Group;

import java.util.List;

public class GroupSelectListener2 implements GroupSelectorLauncher.OnGroupsLoadedListener {
    public GroupSelectListener2(NoteEditorFragment noteEditorFragment) {
        this.host = noteEditorFragment;
    }

    public final NoteEditorFragment host;

    @Override
    public void onGroupsLoaded(List<Group> selected) {
        // Only the first group is used, so the list must hold at least one entry.
        Group group = selected.get(0);
        ForwardDialogs.startCreateTopic(host.getActivity(), host, group);
        // The status is set after topic creation has been started and before the activity
        // finishes.
        NoteEditorFragment.getNote(host).setEditStatus(5);
        host.getActivity().finish();
    }
}
