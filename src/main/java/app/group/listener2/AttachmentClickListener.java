/*
 * Routes attachment taps from an attachment layout to the topic body's handler, passing both the
 * tapped view and the attachment it carries.
 */
package app.group.listener2;

import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.group.ui.ViewTopicBody;

public class AttachmentClickListener implements AttachmentViewLayout.AttachmentInterceptor {
    public final ViewTopicBody body;

    public AttachmentClickListener(ViewTopicBody viewTopicBody) {
        this.body = viewTopicBody;
    }

    /**
     * Short and long clicks reach the same handler, since the longClick flag is not read, and
     * false is returned in every case.
     */
    public boolean intercept(boolean longClick, AttachmentView attachmentView) {
        ViewTopicBody.handleAttachment(this.body, attachmentView, attachmentView.getAttachment());
        return false;
    }
}
