/*
 * Dialog button handler that clears the presenter's content when clicked.
 */
package app.note.detail;

import android.content.DialogInterface;

public class ClearConfirmClickListener implements DialogInterface.OnClickListener {
    public final NoteDetailPresenter presenter;

    public ClearConfirmClickListener(NoteDetailPresenter noteDetailPresenter) {
        this.presenter = noteDetailPresenter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored, so any button this listener is attached to triggers the
        // clear.
        NoteDetailPresenter.clearContent(this.presenter);
    }
}
