package app.note.detail;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.note.NoteBook;

/**
 * Handles the forward panel's choice of notebook or group. The popup is dismissed in every case.
 */
public class GroupSelectListener implements ForwardDialogs.ForwardCallback {
    public final ForwardHistoryListener listener;

    public GroupSelectListener(ForwardHistoryListener forwardHistoryListener) {
        this.listener = forwardHistoryListener;
    }

    @Override
    public void onNoteBookResult(NoteBook notebook, boolean editStatus) {
        if (editStatus) {
            // A notebook whose cid is "-1" stands for no notebook, so the note ends up with none
            // and its tag is cleared.
            if ("-1".equals(notebook.getCid())) {
                NoteEditFragment.setNoteBook(this.listener.fragment, null);
            } else {
                NoteEditFragment.setNoteBook(this.listener.fragment, notebook);
            }
            if (NoteEditFragment.getNotebook(this.listener.fragment) != null) {
                NoteEditFragment.getNoteForPanel(this.listener.fragment).setTag(NoteEditFragment.getNotebook(this.listener.fragment).getTag());
            } else {
                NoteEditFragment.getNoteForPanel(this.listener.fragment).setTag(null);
            }
            NoteEditFragment.refreshNoteInfo(this.listener.fragment);
        }
        NoteEditFragment.getPopupForPanel(this.listener.fragment).dismiss();
    }

    @Override
    public void onGroupResult(Group group, boolean editStatus) {
        NoteEditFragment.getPopupForPanel(this.listener.fragment).dismiss();
        if (editStatus) {
            // Edit status 5 is set before the host finishes, so the finishing activity can read
            // it.
            NoteEditFragment.getNoteForPanel(this.listener.fragment).setEditStatus(5);
            NoteEditFragment.getHostActivity(this.listener.fragment).finish();
        }
    }
}
