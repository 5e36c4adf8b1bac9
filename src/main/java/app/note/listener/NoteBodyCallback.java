/*
 * Attachment callback that marks the note body as changed whenever any attachment changes; the
 * attachment id passed in is ignored.
 */
package app.note.listener;

import com.elnoren.mobile.note.widget.ViewNoteBody;
import app.attachment.media.BaseCallback;

public class NoteBodyCallback extends BaseCallback {

    public final ViewNoteBody noteBody;

    public NoteBodyCallback(ViewNoteBody noteBody) {
        this.noteBody = noteBody;
    }

    @Override
    public void onAttachmentChanged(String attachId) {
        ViewNoteBody.setAttachmentChanged(noteBody, true);
    }
}
