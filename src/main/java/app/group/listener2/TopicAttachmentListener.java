/*
 * Intercepts clicks on a topic attachment in a list row and hands them to the adapter's topic
 * listener. It passes the row's attachment frame, the topic and the clicked view's attachment.
 */
package app.group.listener2;

import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;

public class TopicAttachmentListener implements AttachmentViewLayout.AttachmentInterceptor {

    public final TopicSubListAdapter adapter;
    public final TopicSubListAdapter.TopicViewHolder holder;
    public final Topic topic;

    public TopicAttachmentListener(TopicSubListAdapter adapter, TopicSubListAdapter.TopicViewHolder holder, Topic topic) {
        this.adapter = adapter;
        this.holder = holder;
        this.topic = topic;
    }

    @Override
    public boolean intercept(boolean view, AttachmentView layout) {
        // Returning true marks the click as consumed. False, when no listener is set, lets the
        // layout's own attachment handling run.
        if (TopicSubListAdapter.getTopicListener(adapter) != null) {
            TopicSubListAdapter.getTopicListener(adapter).onAttachmentClick(holder.attachmentFrame, topic, layout.getAttachment());
            return true;
        }
        return false;
    }
}
