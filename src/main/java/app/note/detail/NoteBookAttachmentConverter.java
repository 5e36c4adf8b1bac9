/*
 * Converter for AttachmentListHolder that turns a NoteBook into an attachment list through
 * ForwardHelper.fromNoteBook. It reports NoteBook as the item class it handles, which is how a
 * holder can tell which items it accepts.
 */
package app.note.detail;

import app.chat.forward.ForwardHelper;
import app.note.AttachmentListHolder;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.NoteBook;

import java.util.ArrayList;
import java.util.List;

public class NoteBookAttachmentConverter implements AttachmentListHolder.AttachmentConverter<NoteBook> {
    public final NoteEditFragment owner;

    public NoteBookAttachmentConverter(NoteEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public List<Attachment> convert(NoteBook item) {
        Attachment attachment = ForwardHelper.fromNoteBook(item);
        List<Attachment> list = new ArrayList<>();
        list.add(attachment);
        return list;
    }

    @Override
    public Class<NoteBook> getItemClass() {
        return NoteBook.class;
    }
}
