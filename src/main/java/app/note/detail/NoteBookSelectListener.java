/*
 * Each instance serves one of two roles, chosen by its constructor. Built from a NoteSortFragment,
 * presenter is null, so only the notebook toggle works. Built from a ForwardHistoryCallback, owner
 * is null, so only the two result callbacks work. In the editor role, a notebook result rewrites
 * the edited note's notebook and tag and refreshes the title. A group result marks the note and
 * closes the screen.
 */
package app.note.detail;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.note.NoteBook;

/**
 * Forwards a notebook pick to NoteSortFragment's toggle; as the forward callback of the note
 * editor it answers the choice of the forward target (选择转发目标之后的响应).
 */
public class NoteBookSelectListener extends NoteBookListener implements ForwardDialogs.ForwardCallback {

    public final NoteSortFragment owner;
    public final ForwardHistoryCallback presenter;

    public NoteBookSelectListener(NoteSortFragment owner) {
        this.owner = owner;
        this.presenter = null;
    }

    public NoteBookSelectListener(ForwardHistoryCallback presenter) {
        this.owner = null;
        this.presenter = presenter;
    }

    @Override
    public void onNoteBookSelected(NoteBook noteBook) {
        NoteSortFragment.toggleNoteBookSelection(owner, noteBook);
    }

    @Override
    public void onNoteBookResult(NoteBook nbook, boolean isOK) {
        if (isOK) {
            // A notebook whose cid is "-1" clears the note's notebook instead of being assigned,
            // and the tag is then cleared below.
            if ("-1".equals(nbook.getCid())) {
                NoteEditorFragment.setNoteBook(presenter.fragment, null);
            } else {
                NoteEditorFragment.setNoteBook(presenter.fragment, nbook);
            }
            // The tag follows whatever notebook is now set, so it is read back after the
            // assignment rather than taken from nbook.
            if (NoteEditorFragment.getNoteBook(presenter.fragment) != null) {
                NoteEditorFragment.getNote(presenter.fragment).setTag(NoteEditorFragment.getNoteBook(presenter.fragment).getTag());
            } else {
                NoteEditorFragment.getNote(presenter.fragment).setTag(null);
            }
            NoteEditorFragment.updateTitleText(presenter.fragment);
        }
        // The popup is dismissed for both OK and cancelled results.
        NoteEditorFragment.getPopupWindow(presenter.fragment).dismiss();
    }

    @Override
    public void onGroupResult(Group group, boolean isOK) {
        NoteEditorFragment.getPopupWindow(presenter.fragment).dismiss();
        // Only on OK is the note's edit status set to 5 and the hosting activity finished; the
        // popup above is dismissed in every case.
        if (isOK) {
            NoteEditorFragment.getNote(presenter.fragment).setEditStatus(5);

            presenter.fragment.getActivity().finish();
        }
    }
}
