package app.group.listener2;

import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.Topic;

import app.group.reply.TopicEventAdapter;

import java.util.Iterator;

/**
 * Keeps the fragment's praised-topic list and praise counts in step with events from the topic
 * body screen.
 */
public class TopicPraiseListener extends TopicEventAdapter {
    public final TopicListFragment host;

    public TopicPraiseListener(TopicListFragment topicListFragment) {
        this.host = topicListFragment;
    }

    @Override
    public void onLoadingTopic(boolean z, NotifyFrom notifyFrom, Topic topic) {
        int i;
        if (notifyFrom == NotifyFrom.TOPICBODY) {
            if (z) {
                int i2 = 0;
                while (true) {
                    if (i2 >= TopicListFragment.getPraiseTopics(this.host).size()) {
                        i = 0;
                        break;
                    }
                    if (topic.getId() == ((Topic) TopicListFragment.getPraiseTopics(this.host).get(i2)).getId()) {
                        i = 1;
                        break;
                    }
                    i2++;
                }
                // i works as a found flag, so duplicate ids are never added.
                if (i == 0) {
                    TopicListFragment.getPraiseTopics(this.host).add(topic);
                }
                return;
            }
            int i3 = 0;
            while (true) {
                if (i3 < TopicListFragment.getPraiseTopics(this.host).size()) {
                    if (topic.getId() == ((Topic) TopicListFragment.getPraiseTopics(this.host).get(i3)).getId()) {
                        TopicListFragment.getPraiseTopics(this.host).remove(i3);
                        break;
                    }
                    i3++;
                } else {
                    break;
                }
            }
        }
    }

    @Override
    public void onTopicNotified(Topic topic, NotifyFrom notifyFrom) {
        boolean z = false;
        if (notifyFrom == NotifyFrom.TOPICBODY) {
            Iterator it = TopicListFragment.getFolderTopicsCache(this.host).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Topic topic2 = (Topic) it.next();
                if (topic2.getId() == topic.getId()) {
                    // Counts change only when the state flips: 0 to 1 adds one, 1 to 0 subtracts
                    // one, not going below zero. For example 0 minus 1 stays 0.
                    if (topic2.getIsPraise() == 0 && topic.getIsPraise() == 1) {
                        topic2.setPraise_count(topic2.getPraise_count() + 1);
                    } else if (topic2.getIsPraise() == 1 && topic.getIsPraise() == 0) {
                        int praise_count = topic2.getPraise_count() - 1;
                        if (praise_count < 0) {
                            praise_count = 0;
                        }
                        topic2.setPraise_count(praise_count);
                    }
                    topic2.setIsPraise(topic.getIsPraise());
                    break;
                }
            }
            // Only changes in the top topics set z; cache-only changes do not redraw the adapter.
            Iterator it2 = TopicListFragment.getTopTopics(this.host).iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                Topic topic4 = (Topic) it2.next();
                if (topic4.getId() == topic.getId()) {
                    if (topic4.getIsPraise() == 0 && topic.getIsPraise() == 1) {
                        topic4.setPraise_count(topic4.getPraise_count() + 1);
                        z = true;
                    } else if (topic4.getIsPraise() == 1 && topic.getIsPraise() == 0) {
                        int praise_count2 = topic4.getPraise_count() - 1;
                        if (praise_count2 < 0) {
                            praise_count2 = 0;
                        }
                        topic4.setPraise_count(praise_count2);
                        z = true;
                    }
                    topic4.setIsPraise(topic.getIsPraise());
                    break;
                }
            }
            // Redraws only when a top topic's count changed.
            if (z) {
                TopicListFragment.getTopicAdapter(this.host).notifyDataSetChanged();
            }
        }
    }
}
