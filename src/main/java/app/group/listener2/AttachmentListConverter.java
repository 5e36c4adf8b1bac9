/*
 * Adapts the attachment list holder to Attachment items by wrapping each single Attachment in a
 * new one-element list and reporting Attachment as the item class; the editor activity given at
 * construction is kept as a field.
 */
package app.group.listener2;

import app.note.AttachmentListHolder;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ui.TopicReplyEditorActivity;

import java.util.ArrayList;
import java.util.List;

public class AttachmentListConverter implements AttachmentListHolder.AttachmentConverter<Attachment> {
    public final TopicReplyEditorActivity activity;

    public AttachmentListConverter(TopicReplyEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<Attachment> convert(Attachment item) {
        List<Attachment> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    @Override
    public Class<Attachment> getItemClass() {
        return Attachment.class;
    }
}
