/*
 * Dialog button listener that ignores which button was pressed and passes the click to
 * NoteEditFragment.confirmAction with the fragment it was built for.
 */
package app.note.detail;

import android.content.DialogInterface;

public class ConfirmClickListener2 implements DialogInterface.OnClickListener {

    public final NoteEditFragment owner;

    public ConfirmClickListener2(NoteEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NoteEditFragment.confirmAction(owner);
    }
}
