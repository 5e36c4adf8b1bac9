/*
 * Dialog button handler for NoteEditorFragment that discards the current edit and then finishes
 * the activity.
 */
package app.note.detail;

import android.content.DialogInterface;

public class ConfirmDialogListener2 implements DialogInterface.OnClickListener {
    public final NoteEditorFragment fragment;

    public ConfirmDialogListener2(NoteEditorFragment noteEditorFragment) {
        this.fragment = noteEditorFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // When an existing note is being edited, the edited copy is deleted and the original is
        // saved back, which restores the note as it was. For a new note, only the current note is
        // deleted.
        if (NoteEditorFragment.isEditingExisting(this.fragment)) {
            NoteEditorFragment.getNoteDao(this.fragment).deleteNote(NoteEditorFragment.getNote(this.fragment));
            NoteEditorFragment.getNoteDao(this.fragment).saveNote(NoteEditorFragment.getOriginalNote(this.fragment));
            this.fragment.getActivity().finish();
        } else {
            NoteEditorFragment.getNoteDao(this.fragment).deleteNote(NoteEditorFragment.getNote(this.fragment));
        }
        this.fragment.getActivity().finish();
    }
}
