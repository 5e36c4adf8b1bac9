/*
 * Responds to a long press on an attachment's content by opening the attachment dropdown anchored
 * on the stored view. It does nothing for attachments of type 19. The attachment and its view are
 * fixed when the listener is built.
 */
package app.note;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ViewAttachment;

public final class AttachmentActionListener implements ViewAttachment.ContentLongClickListener {
    public final Attachment attachment;
    public final ViewAttachment attachmentView;

    public AttachmentActionListener(Attachment attViewTag, ViewAttachment viewAttachment) {
        this.attachment = attViewTag;
        this.attachmentView = viewAttachment;
    }

    @Override
    public void onContentLongClick() {
        if (attachment.getAttachmentType() != 19) {
            AttachmentMenu.showAttachmentDropdown((View) attachmentView, attachment);
        }
    }
}
