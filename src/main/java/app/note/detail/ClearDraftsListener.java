/*
 * Deletes every draft the owner's note manager reports, then reloads the owner's note list. All of
 * this happens in the one click of a dialog button.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.note.Note;

import java.util.List;

/**
 * Confirm button of the "clear the draft box" dialog: every draft is deleted and the list loads
 * again.
 */
public class ClearDraftsListener implements DialogInterface.OnClickListener {
    public final NoteListFragment owner;

    public ClearDraftsListener(NoteListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        List<Note> drafts = NoteListFragment.getNoteManagerOf(owner).getDrafts();
        // A null draft list skips the deletes, but the list is still reloaded below.
        if (drafts != null) {
            for (Note note : drafts) {
                NoteListFragment.getNoteManagerOf(owner).deleteNote(note);
            }
        }
        NoteListFragment.reloadNotes(owner);
    }
}
