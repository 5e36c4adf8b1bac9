/*
 * When the dialog closes, each note in the given list has its normal-save flag set to 0 and is
 * saved through the fragment's note saver.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.note.Note;

import java.util.List;

public class NoteDismissListener implements DialogInterface.OnDismissListener {
    public final NoteListFragment fragment;
    public final List notes;

    public NoteDismissListener(NoteListFragment noteListFragment, List list) {
        this.fragment = noteListFragment;
        this.notes = list;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The raw list is cast element by element, so it must hold only Note objects. An empty
        // list saves nothing.
        for (Note note : (List<Note>) this.notes) {
            note.getEditorData();
            note.setIsNormalSave(0);
            NoteListFragment.getNoteSaver(this.fragment).saveNote(note);
        }
    }
}
