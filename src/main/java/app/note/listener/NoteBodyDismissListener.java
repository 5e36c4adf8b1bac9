/*
 * When the note body's popup closes, sets both the body's content view and its header view back to
 * a white background.
 */
package app.note.listener;

import android.graphics.Color;
import android.widget.PopupWindow;

import com.elnoren.mobile.note.widget.ViewNoteBody;

public class NoteBodyDismissListener implements PopupWindow.OnDismissListener {
    public final ViewNoteBody noteBody;

    public NoteBodyDismissListener(ViewNoteBody noteBody) {
        this.noteBody = noteBody;
    }

    @Override
    public void onDismiss() {
        ViewNoteBody.getContentView(noteBody).setBackgroundColor(Color.WHITE);
        noteBody.headerView.setBackgroundColor(Color.WHITE);
    }
}
