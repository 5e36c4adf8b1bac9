/*
 * Attachment interceptor that each topic row's attachment layout receives; it keeps the adapter
 * but returns false for clicks and long clicks alike.
 */
package app.group.topic.ui;

import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.AttachmentViewLayout;

public class AttachmentLongClickListener implements AttachmentViewLayout.AttachmentInterceptor {

    public final TopicCheckAdapter adapter;

    public AttachmentLongClickListener(TopicCheckAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean intercept(boolean isLongClick, AttachmentView attachmentView) {
        return false;
    }

}
