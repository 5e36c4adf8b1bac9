/*
 * Dialog click handler that passes the stored fragment to its static note-deletion method.
 */
package app.note.detail;

import android.content.DialogInterface;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final NoteDetailFragment owner;

    public DeleteConfirmListener(NoteDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored, so any dialog button wired to this listener deletes the
        // note.
        NoteDetailFragment.deleteNote(owner);
    }
}
