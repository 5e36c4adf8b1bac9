package app.note.detail;

import com.elnoren.mobile.note.NoteBook;

/**
 * Forwards a notebook pick to NoteSortFragment's toggle.
 */
public class NoteBookSelectListener extends MissionFragment.NoteBookListener {

    public final NoteSortFragment owner;

    public NoteBookSelectListener(NoteSortFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onNoteBookSelected(NoteBook noteBook) {
        NoteSortFragment.toggleNoteBookFor(owner, noteBook);
    }

}
