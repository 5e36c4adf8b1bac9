/*
 * Applies a group chosen in the note group popup to the title bar, skipping the update when the
 * chosen group equals the title bar's current selection.
 */
package app.chat.attach;

import com.elnoren.mobile.group.module.GroupTitleBar;
import com.elnoren.mobile.note.NoteGroup;

public class GroupSelectionListener implements NoteGroupPopup.OnGroupSelectedListener {
    private final GroupTitleBar titleBar;

    public GroupSelectionListener(GroupTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onGroupSelected(NoteGroup group) {
        if (titleBar.getSelNoteGroup().equals(group)) {
            return;
        }
        titleBar.setSelFriendGroup(group);
    }
}
