/*
 * After a group is picked, opens topic creation in that group, sets the note's edit status to 5
 * and finishes the host activity.
 */
package app.note.detail;

import app.group.listener.GroupSelectorLauncher;

import com.elnoren.mobile.group.Group;

import java.util.List;

public class GroupSelectCallback implements GroupSelectorLauncher.OnGroupsLoadedListener {
    public final NoteEditFragment owner;

    public GroupSelectCallback(NoteEditFragment noteEditFragment) {
        this.owner = noteEditFragment;
    }

    @Override
    public void onGroupsLoaded(List<Group> result) {
        // Only the first group is used. An empty list throws here before anything else runs.
        Group group = result.get(0);
        ForwardDialogs.startCreateTopic(NoteEditFragment.getAttachedActivity(this.owner), this.owner, group);
        NoteEditFragment.getNoteForPanel(this.owner).setEditStatus(5);
        NoteEditFragment.getHostActivity(this.owner).finish();
    }
}
