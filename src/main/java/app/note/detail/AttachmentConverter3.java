/*
 * Adapts Attachment items for AttachmentListHolder by reporting Attachment as the item class and
 * wrapping each item in a list.
 */
package app.note.detail;

import app.note.AttachmentListHolder;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;
import java.util.List;

public class AttachmentConverter3 implements AttachmentListHolder.AttachmentConverter<Attachment> {
    public final NoteEditFragment pageHolder;

    public AttachmentConverter3(NoteEditFragment pageHolder) {
        this.pageHolder = pageHolder;
    }

    @Override
    public Class<Attachment> getItemClass() {
        return Attachment.class;
    }

    @Override
    public List<Attachment> convert(Attachment item) {
        // A new one-element list is built on every call, so callers get their own list; a null
        // item gives a list holding null.
        List<Attachment> list = new ArrayList<>();
        list.add(item);
        return list;
    }
}
