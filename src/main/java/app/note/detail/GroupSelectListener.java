/*
 * Receives notebook and group choices from a forward dialog opened by NoteEditFragment and applies
 * them to the fragment's note. A notebook choice updates the note's tag and refreshes the note
 * info; a group choice marks the note and closes the host activity. All state is reached through
 * the owner of the wrapped listener.
 */
package app.note.detail;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.note.NoteBook;

public class GroupSelectListener implements ForwardDialogs.ForwardCallback {
    public final ForwardHistoryListener listener;

    public GroupSelectListener(ForwardHistoryListener forwardHistoryListener) {
        this.listener = forwardHistoryListener;
    }

    @Override
    public void onNoteBookResult(NoteBook notebook, boolean editStatus) {
        if (editStatus) {
            // A notebook whose cid is "-1" is treated as choosing no notebook, so the note's tag
            // is cleared.
            if ("-1".equals(notebook.getCid())) {
                NoteEditFragment.setNoteBook(this.listener.owner, null);
            } else {
                NoteEditFragment.setNoteBook(this.listener.owner, notebook);
            }
            if (NoteEditFragment.getNotebook(this.listener.owner) != null) {
                NoteEditFragment.getNoteForPanel(this.listener.owner).setTag(NoteEditFragment.getNotebook(this.listener.owner).getTag());
            } else {
                NoteEditFragment.getNoteForPanel(this.listener.owner).setTag(null);
            }
            NoteEditFragment.refreshNoteInfo(this.listener.owner);
        }
        // The popup is dismissed whether or not a change was made.
        NoteEditFragment.getPopupForPanel(this.listener.owner).dismiss();
    }

    @Override
    public void onGroupResult(Group group, boolean editStatus) {
        NoteEditFragment.getPopupForPanel(this.listener.owner).dismiss();
        if (editStatus) {
            // The note's edit status is set to 5 before the host activity is finished.
            NoteEditFragment.getNoteForPanel(this.listener.owner).setEditStatus(5);
            NoteEditFragment.getHostActivity(this.listener.owner).finish();
        }
    }
}
