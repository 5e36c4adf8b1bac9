/*
 * Dismiss handler that invalidates the note view so it redraws once the dialog closes, whichever
 * way it closed.
 */
package app.note.ui;

import android.content.DialogInterface;

import com.elnoren.reader.note.NoteView;

public class NoteViewInvalidateListener implements DialogInterface.OnDismissListener {
    public final NoteView noteView;

    public NoteViewInvalidateListener(NoteView noteView) {
        this.noteView = noteView;
    }

    public void onDismiss(DialogInterface dialog)
    {
        noteView.invalidate();
    }
}
