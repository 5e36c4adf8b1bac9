/*
 * Turns a Resource chosen on the notice-creation screen into an attachment list, building the
 * Attachment with ForwardHelper.fromResource and the current account from AccountManager.
 */
package app.notice.ui;

import app.chat.forward.ForwardHelper;
import app.note.AttachmentListHolder;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class ResourceAttachmentConverter implements AttachmentListHolder.AttachmentConverter<Resource> {
    public final CreateNoticeActivity2 activity;

    public ResourceAttachmentConverter(CreateNoticeActivity2 createNoticeActivity2) {
        this.activity = createNoticeActivity2;
    }

    @Override
    public List<Attachment> convert(Resource data) {
        Attachment attachment = ForwardHelper.fromResource(data, AccountManager.getInstance().getAccount());
        List<Attachment> attachmentList = new ArrayList();
        // When fromResource returns null, the result is an empty list rather than a list holding
        // null, so callers get zero attachments for that resource.
        if (attachment != null) {
            attachmentList.add(attachment);
        }
        return attachmentList;
    }

    @Override
    public Class<Resource> getItemClass() {
        return Resource.class;
    }
}
