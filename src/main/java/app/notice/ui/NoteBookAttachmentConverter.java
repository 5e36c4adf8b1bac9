/*
 * Turns a NoteBook into a one-element attachment list for the notice-creation screen, using
 * ForwardHelper.fromNoteBook to build the Attachment.
 */
package app.notice.ui;

import app.chat.forward.ForwardHelper;
import app.note.AttachmentListHolder;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.ArrayList;
import java.util.List;

public class NoteBookAttachmentConverter implements AttachmentListHolder.AttachmentConverter<NoteBook> {
    public final CreateNoticeActivity2 activity;

    public NoteBookAttachmentConverter(CreateNoticeActivity2 createNoticeActivity2) {
        this.activity = createNoticeActivity2;
    }

    @Override
    public List<Attachment> convert(NoteBook data) {
        // Unlike the Resource converter, no null check follows: whatever fromNoteBook returns,
        // null included, becomes the single entry.
        Attachment attachment = ForwardHelper.fromNoteBook(data);
        List<Attachment> attachmentList = new ArrayList();
        attachmentList.add(attachment);
        return attachmentList;
    }

    @Override
    public Class<NoteBook> getItemClass() {
        return NoteBook.class;
    }
}
