/*
 * Routes topic row actions from TopicSubListAdapter to TopicListFragment2. onTopicAction shows the
 * fragment's actions for the pressed row. onTopicDelete opens the topic's content and, for some
 * topics, updates their status and removes them from the list.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;

import app.chat.attach.AttachmentClickHandler;
import app.study.main.group.topic.TopicListFragment2;

public class TopicActionListener2 implements TopicSubListAdapter.TopicActionListener {
    
    public final TopicListFragment2 owner;
    
    
    
    public TopicActionListener2(TopicListFragment2 topicListFragment) {
        this.owner = topicListFragment;
    }

    @Override
    public void onTopicAction(View anchorView, View contentView, Topic topic) {
        TopicListFragment2.showTopicActions(owner, anchorView, contentView, topic);
    }

    @Override
    public void onTopicDelete(Topic topic) {
        // Active topics send their first attachment to AttachmentClickHandler, so they must carry
        // at least one attachment. Other topics go to showTopicAttachments.
        if (topic.isActiveTopic()) {
            AttachmentClickHandler.getInstance().dispatch(TopicListFragment2.getHostActivity(owner), topic.getAttachment().get(0));
        } else {
            TopicListFragment2.showTopicAttachments(owner, topic);
        }
        // Only a topic with top equal to 1 and alreadlyRead equal to 1 gets its status updated and
        // is removed. The read flag is then set to 0 in every case.
        if (topic.getTop() == 1 && topic.getAlreadlyRead() == 1) {
            TopicListFragment2.updateTopicStatus(owner, topic);
            TopicListFragment2.removeTopic(owner, topic);
        }
        topic.setAlreadlyRead(0);
    }
}
