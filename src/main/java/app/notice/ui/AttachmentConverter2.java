/*
 * Converter for items that already are Attachments on the notice-creation screen: each one comes
 * back wrapped in a fresh single-element list.
 */
package app.notice.ui;

import app.note.AttachmentListHolder;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.ArrayList;
import java.util.List;

public class AttachmentConverter2 implements AttachmentListHolder.AttachmentConverter<Attachment> {
    public final CreateNoticeActivity2 activity;

    public AttachmentConverter2(CreateNoticeActivity2 createNoticeActivity2) {
        this.activity = createNoticeActivity2;
    }

    @Override
    public List<Attachment> convert(Attachment data) {
        List<Attachment> attachmentList = new ArrayList();
        attachmentList.add(data);
        return attachmentList;
    }

    @Override
    public Class<Attachment> getItemClass() {
        return Attachment.class;
    }
}
