/*
 * When the dialog is dismissed, saves each note in the captured list through the fragment's note
 * manager, after first calling getEditorData and setting the note's normal-save flag to 0.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.note.Note;

import java.util.List;

public class NoteDismissSaveListener implements DialogInterface.OnDismissListener {

    public final ShareGroupListFragment owner;
    public final List notes;

    public NoteDismissSaveListener(ShareGroupListFragment owner, List notes) {
        this.owner = owner;
        this.notes = notes;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        int i, cnt = notes.size();
        for (i = 0; i < cnt; i++) {
            // Every element is cast to Note, so the list must hold only Note objects.
            Note note = (Note) notes.get(i);
            note.getEditorData();
            note.setIsNormalSave(0);
            ShareGroupListFragment.getNoteManager(owner).saveNote(note);
        }
    }
}
