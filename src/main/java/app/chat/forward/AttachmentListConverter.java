/*
 * Adapts a single Attachment to the list form that AttachmentListHolder expects: it wraps the item
 * in a one-element list and reports Attachment as the item class.
 */
package app.chat.forward;

import app.note.AttachmentListHolder;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件列表转换器
 */
public class AttachmentListConverter implements AttachmentListHolder.AttachmentConverter<Attachment> {

    public final AttachmentActivity owner;

    public AttachmentListConverter(AttachmentActivity owner) {
        this.owner = owner;
    }

    @Override
    public List<Attachment> convert(Attachment attachment) {
        // Each call builds a new mutable list, so callers can add to one result without affecting
        // another.
        List<Attachment> attachments = new ArrayList<>();
        attachments.add(attachment);
        return attachments;
    }

    @Override
    public Class<Attachment> getItemClass() {
        return Attachment.class;
    }
}
