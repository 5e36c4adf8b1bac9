/*
 * Attachment interceptor whose intercept returns false for every click and long click, whatever
 * the attachment view.
 */
package app.group.topic.ui;

import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.AttachmentViewLayout;

public class TopicAttachmentInterceptor implements AttachmentViewLayout.AttachmentInterceptor {

    public final TopicFragment fragment;

    public TopicAttachmentInterceptor(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean intercept(boolean longClick, AttachmentView v) {
        return false;
    }
}
