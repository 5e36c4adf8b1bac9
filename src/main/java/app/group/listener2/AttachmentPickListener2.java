/*
 * Forwards a tab chosen in a ToolbarPopup to the topic list fragment, together with the attachment
 * and topic captured when this listener was built, so the fragment decides which action to run on
 * that attachment.
 */
package app.group.listener2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.Topic;

import app.group.reply.ToolbarPopup;
import app.study.main.group.topic.TopicListFragment2;

public class AttachmentPickListener2 implements ToolbarPopup.ActionListener {
    public final TopicListFragment2 fragment;
    public final Attachment attachment;
    public final Topic topic;

    public AttachmentPickListener2(TopicListFragment2 fragment, Attachment attachment, Topic topic) {
        this.fragment = fragment;
        this.attachment = attachment;
        this.topic = topic;
    }

    @Override
    public void onItemClick(String tabName) {
        TopicListFragment2.accessHandleAttachmentAction(fragment, tabName, attachment, topic);
    }
}
