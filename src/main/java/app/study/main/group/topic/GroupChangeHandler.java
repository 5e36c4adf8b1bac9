/*
 * Copies a changed topic's praise, reply and read state onto the matching topic held by the
 * owner's list, and then redraws the list.
 */
package app.study.main.group.topic;

import app.study.main.group.GroupChangeListener;
import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.Topic;

/**
 * A topic changed on another screen (praised, replied to, read): the list's copy of it takes the
 * new counts and flags. Notices this list sent itself are skipped.
 */
public class GroupChangeHandler extends GroupChangeListener {

    public final TopicListFragment2 owner;

    public GroupChangeHandler(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onTopicNotified(Topic topic, NotifyFrom from) {
        // Notices sent from the topic list itself are skipped, along with null topics and notices
        // that arrive while the owner is finishing.
        if (topic == null || from == NotifyFrom.TOPICLIST || owner.isFinishing()) {
            return;
        }
        // refreshTopic gives the list's own copy of the notified topic, or null when there is
        // none.
        Topic listed = TopicListFragment2.refreshTopic(owner, topic);
        // When the list holds the same object, it already has the new values, so nothing is
        // copied.
        if (listed != null && listed != topic) {
            listed.setIsPraise(topic.getIsPraise());
            listed.setPraise_count(topic.getPraise_count());
            listed.setReply_count(topic.getReply_count());
            listed.setReadPersonCount(topic.getReadPersonCount());
            listed.setAlreadlyRead(topic.getAlreadlyRead());
        }
        // The list is redrawn even when no matching topic was found.
        TopicListFragment2.getTopicAdapter(owner).notifyDataSetChanged();
    }
}
