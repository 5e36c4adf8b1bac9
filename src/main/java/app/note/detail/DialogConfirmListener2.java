/*
 * Dialog button listener that ignores which button was pressed and calls
 * NoteDetailPresenter.onConfirmed with the presenter held by the NoteBodyCallback given at
 * construction.
 */
package app.note.detail;

import android.content.DialogInterface;

public class DialogConfirmListener2 implements DialogInterface.OnClickListener {
    public final NoteDetailPresenter.NoteBodyCallback parent;

    public DialogConfirmListener2(NoteDetailPresenter.NoteBodyCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NoteDetailPresenter.onConfirmed(parent.presenter);
    }
}
