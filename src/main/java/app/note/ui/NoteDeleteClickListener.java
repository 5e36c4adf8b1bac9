/*
 * Dialog button handler that deletes the given annotation and then clears the container's selected
 * note with null; the which argument is not checked, so any button runs it.
 */
package app.note.ui;

import android.content.DialogInterface;

import com.elnoren.reader.note.NotePopViewContainer;

public class NoteDeleteClickListener implements DialogInterface.OnClickListener {
    public final NotePopViewContainer container;
    public final NoteAnnotationTool note;

    public NoteDeleteClickListener(NotePopViewContainer container, NoteAnnotationTool note) {
        this.container = container;
        this.note = note;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        note.delete();
        container.setSelectedNote(null);
    }
}
