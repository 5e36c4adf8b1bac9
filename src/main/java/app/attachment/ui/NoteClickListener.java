/*
 * Click handler that forwards each click to the note view's openNote, whatever view was clicked.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewNote;

public class NoteClickListener implements View.OnClickListener {

    private final AttachmentViewNote note;

    public NoteClickListener(AttachmentViewNote note) {
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        note.openNote();
    }
}
