/*
 * Turns a Note picked on the notice-creation screen into attachments by delegating to
 * NoteAttachmentHelper with the activity and true.
 */
package app.notice.ui;

import app.group.reply.NoteAttachmentHelper;
import app.note.AttachmentListHolder;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.List;

public class NoteAttachmentConverter implements AttachmentListHolder.AttachmentConverter<Note> {
    public final CreateNoticeActivity2 activity;

    public NoteAttachmentConverter(CreateNoticeActivity2 createNoticeActivity2) {
        this.activity = createNoticeActivity2;
    }

    @Override
    public List<Attachment> convert(Note data) {
        return NoteAttachmentHelper.createAttachments(this.activity, data, true);
    }

    @Override
    public Class<Note> getItemClass() {
        return Note.class;
    }
}
