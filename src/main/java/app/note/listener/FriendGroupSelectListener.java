/*
 * Passes a note group chosen in the friend group dialog to the title bar, and skips the call when
 * it equals the group already selected.
 */
package app.note.listener;

import com.elnoren.mobile.note.NoteGroup;
import com.elnoren.mobile.note.widget.NoteListTitleBar;

public class FriendGroupSelectListener implements NoteGroupDialog.GroupSelectListener {
    public final NoteListTitleBar titleBar;

    public FriendGroupSelectListener(NoteListTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onGroupSelected(NoteGroup group) {
        // equals is called on the current selection, so the bar must hold a non-null group before
        // any pick arrives.
        if (NoteListTitleBar.getSelectedNoteGroup(titleBar).equals(group)) {
            return;
        }
        titleBar.setSelFriendGroup(group);
    }
}
