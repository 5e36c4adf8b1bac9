/*
 * Adapts a single attachment for the attachment list holder by wrapping it in a fresh one-element
 * list, and reports Attachment as the item class it handles.
 */
package app.group.listener2;

import app.note.AttachmentListHolder;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ui.CreateTopicActivity;

import java.util.ArrayList;
import java.util.List;

public class AttachmentItemConverter
        implements AttachmentListHolder.AttachmentConverter<Attachment> {

    public final CreateTopicActivity activity;

    public AttachmentItemConverter(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override public List<Attachment> convert(Attachment v) {
        // A new list on each call, so callers can change it freely; a null input gives a list
        // holding one null.
        List<Attachment> c = new ArrayList<>();
        c.add(v);
        return c;
    }

    @Override public Class<Attachment> getItemClass() {
        return Attachment.class;
    }
}
