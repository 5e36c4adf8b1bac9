/*
 * Converter for Note items that turns a note into attachments, using the edit fragment's host
 * activity as context.
 */
package app.note.detail;

import app.note.AttachmentListHolder;
import app.group.reply.NoteAttachmentHelper;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.Note;

import java.util.List;

public class NoteAttachmentConverter implements AttachmentListHolder.AttachmentConverter<Note> {
    public final NoteEditFragment owner;

    public NoteAttachmentConverter(NoteEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public Class<Note> getItemClass() {
        return Note.class;
    }

    @Override
    public List<Attachment> convert(Note note) {
        // The host activity is read from the fragment on each conversion rather than stored, and
        // the true flag goes to the helper unchanged.
        return NoteAttachmentHelper.createAttachments(NoteEditFragment.getHostActivity(owner), note, true);
    }
}
