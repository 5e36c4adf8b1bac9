/*
 * Once groups are loaded, applies them as the fragment's group selection and then shows its
 * background fragment. The list is passed on unchanged.
 */
package app.note.detail;

import app.group.listener.GroupSelectorLauncher;

import com.elnoren.mobile.group.Group;

import java.util.List;

public class GroupListLoadCallback implements GroupSelectorLauncher.OnGroupsLoadedListener {
    public final NoteEditFragment owner;

    public GroupListLoadCallback(NoteEditFragment noteEditFragment) {
        this.owner = noteEditFragment;
    }

    @Override
    public void onGroupsLoaded(List<Group> result) {
        NoteEditFragment.applyGroupSelectionOf(this.owner, result);
        NoteEditFragment.showBackgroundFragment(this.owner);
    }
}
