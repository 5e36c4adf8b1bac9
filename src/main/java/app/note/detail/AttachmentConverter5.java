/*
 * Adapts a single attachment to the attachment list holder by wrapping it in a list, and reports
 * Attachment as the item type it handles.
 */
package app.note.detail;

import app.note.AttachmentListHolder;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;
import java.util.List;

public class AttachmentConverter5 implements AttachmentListHolder.AttachmentConverter<Attachment> {
    public final NoteEditFragment fragment;

    public AttachmentConverter5(NoteEditFragment noteEditFragment) {
        this.fragment = noteEditFragment;
    }

    @Override
    public List<Attachment> convert(Attachment attachment) {
        // Each call builds a new mutable one-element list, so callers can add to it without
        // affecting other calls.
        List<Attachment> arrayList = new ArrayList<>();
        arrayList.add(attachment);
        return arrayList;
    }

    @Override
    public Class<Attachment> getItemClass() {
        return Attachment.class;
    }
}
