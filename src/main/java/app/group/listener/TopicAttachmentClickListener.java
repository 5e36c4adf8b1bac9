/*
 * Attachment interceptor for one topic row. It passes the holder's attachment layout and cover,
 * the topic and the touched attachment to onAttachmentLongClick on the adapter's listener.
 */
package app.group.listener;

import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.branch.TopicRootAdapter;

public class TopicAttachmentClickListener implements AttachmentViewLayout.AttachmentInterceptor {
    public final TopicRootAdapter adapter;
    public final TopicRootAdapter.TopicViewHolder holder;
    public final Topic topic;

    public TopicAttachmentClickListener(TopicRootAdapter holder, TopicRootAdapter.TopicViewHolder viewHolder, Topic topic) {
        this.adapter = holder;
        this.holder = viewHolder;
        this.topic = topic;
    }

    /**
     * Returns true only after the adapter's listener has been given the event. When the adapter
     * has no listener, it returns false and makes no call.
     */
    @Override
    public boolean intercept(boolean flag, AttachmentView attachmentView) {
        if (TopicRootAdapter.getListener(adapter) == null) {
            return false;
        } else {
            TopicRootAdapter.getListener(adapter).onAttachmentLongClick(holder.attachmentLayout, holder.attachmentCover, topic, attachmentView.getAttachment());
            return true;
        }
    }

}
