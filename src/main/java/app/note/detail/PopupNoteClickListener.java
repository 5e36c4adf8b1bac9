/*
 * Share item in the note detail popup: it closes the popup, then starts sharing the current note
 * by its cid with type "note" and 0L as the second argument.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

public class PopupNoteClickListener implements View.OnClickListener {
    public final NoteDetailPresenter owner;
    public final PopupWindow popup;

    public PopupNoteClickListener(NoteDetailPresenter owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        // The popup is closed before this check, so a tap with no current note still hides it and
        // does nothing more.
        if (NoteDetailPresenter.getCurrentNote(owner) == null) {
            return;
        }
        NoteDetailPresenter.startShare(owner, "note",
                0L, NoteDetailPresenter.getCurrentNote(owner).getCid());
    }
}
