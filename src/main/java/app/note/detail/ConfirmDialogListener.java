/*
 * Dialog button handler: any button, whatever `which` is, calls NoteDetailFragment.callForwardNote
 * with the stored fragment.
 */
package app.note.detail;

import android.content.DialogInterface;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final NoteDetailFragment owner;

    public ConfirmDialogListener(NoteDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NoteDetailFragment.callForwardNote(this.owner);
    }
}
