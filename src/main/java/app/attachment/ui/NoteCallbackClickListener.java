/*
 * Click handler that hands the note view's attachment to its operationCallback when one is set;
 * unlike the notebook handler, it applies no fast-click filter.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewNote;

public class NoteCallbackClickListener implements View.OnClickListener {

    private final AttachmentViewNote note;

    public NoteCallbackClickListener(AttachmentViewNote note) {
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        if (note.operationCallback != null)
            note.operationCallback.onOperation(note.attachment);
    }
}
