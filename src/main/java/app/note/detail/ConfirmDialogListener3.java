/*
 * Dialog click listener that passes any button press, whatever its which value, to the owning edit
 * fragment's delete request.
 */
package app.note.detail;

import android.content.DialogInterface;

public class ConfirmDialogListener3 implements DialogInterface.OnClickListener {
    public final NoteEditFragment owner;

    public ConfirmDialogListener3(NoteEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.onDeleteRequested();
    }
}
