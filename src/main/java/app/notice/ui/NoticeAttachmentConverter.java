/*
 * Adapts one Attachment to the list form that AttachmentListHolder asks for, and reports
 * Attachment as the item class.
 */
package app.notice.ui;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.ArrayList;
import java.util.List;

import app.note.AttachmentListHolder;

/**
 * 附件转换器，用来将Attachment转换成需要的格式
 *
 */
public class NoticeAttachmentConverter implements AttachmentListHolder.AttachmentConverter<Attachment> {
    public final CreateNoticeActivity2 activity;

    public NoticeAttachmentConverter(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public List<Attachment> convert(Attachment attachment) {
        // Each call builds a new one-element list around the given reference. A null input gives a
        // list that holds one null.
        List<Attachment> attachments = new ArrayList<Attachment>();
        attachments.add(attachment);
        return attachments;
    }

    @Override
    public Class<Attachment> getItemClass() {
        return Attachment.class;
    }

}
