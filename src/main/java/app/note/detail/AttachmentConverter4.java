/*
 * Wraps one Attachment in a new one-element list for AttachmentListHolder and reports
 * Attachment.class as its item type, keeping the NoteEditFragment it was built with.
 */
package app.note.detail;

import app.note.AttachmentListHolder;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;
import java.util.List;

public class AttachmentConverter4 implements AttachmentListHolder.AttachmentConverter<Attachment> {
    public final NoteEditFragment owner;

    public AttachmentConverter4(NoteEditFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public List<Attachment> convert(Attachment value) {
        // A fresh list is built on each call, so every caller gets its own list holding exactly
        // the given value.
        List<Attachment> result = new ArrayList<>();
        result.add(value);
        return result;
    }

    @Override
    public Class<Attachment> getItemClass() {
        return Attachment.class;
    }
}
