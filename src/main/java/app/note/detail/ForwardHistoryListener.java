/*
 * Adapts the group-note popup's callbacks to the edit fragment. A refresh reloads its history and
 * a dismiss uploads pending notes. A picked history entry goes to ForwardDialogs.dispatchHistory
 * along with the fragment's note DAO and a new GroupSelectListener that wraps this listener.
 */
package app.note.detail;

import com.elnoren.mobile.group.ForwardHistory;

import app.note.listener.SelectGroupNotePopup;

public class ForwardHistoryListener implements SelectGroupNotePopup.SelectListener {

    public final NoteEditFragment owner;

    public ForwardHistoryListener(NoteEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        NoteEditFragment.refreshHistory(owner);
    }

    @Override
    public void onDismiss() {
        NoteEditFragment.uploadPendingNotes(owner);
    }

    @Override
    public void onHistorySelected(ForwardHistory forwardHistory) {
        ForwardDialogs.dispatchHistory(
            NoteEditFragment.getNoteDao(owner),
            owner,
            forwardHistory,
            new GroupSelectListener(this),
            true
        );
    }
}
