/*
 * Dialog cancel handler that restores the note view's saved state and then its saved style,
 * without saving anything.
 */
package app.note.ui;

import android.content.DialogInterface;

import com.elnoren.reader.note.NoteView;

public class NoteViewCancelListener implements DialogInterface.OnCancelListener {
    public final NoteView noteView;

    public NoteViewCancelListener(NoteView noteView) {
        this.noteView = noteView;
    }

    public void onCancel(DialogInterface dialog)
    {
        NoteView.applyState(noteView, NoteView.getSavedState(noteView));
        NoteView.applyStyle(noteView, NoteView.getSavedStyle(noteView));
    }
}
