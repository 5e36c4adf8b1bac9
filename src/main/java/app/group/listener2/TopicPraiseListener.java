/*
 * Keeps a TopicListFragment's praise data in step with events from the topic body. onLoadingTopic
 * adds a topic to, or removes it from, the fragment's praise list by id. onTopicNotified copies
 * the incoming praise flag into the first matching topic in the folder cache and in the top
 * topics. It raises or lowers their praise counts when the flag flips. Events from other
 * NotifyFrom sources are ignored.
 */
package app.group.listener2;

import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.Topic;

import app.group.reply.TopicEventAdapter;

import java.util.Iterator;

public class TopicPraiseListener extends TopicEventAdapter {
    public final TopicListFragment host;

    public TopicPraiseListener(TopicListFragment topicListFragment) {
        this.host = topicListFragment;
    }

    @Override
    public void onLoadingTopic(boolean praised, NotifyFrom notifyFrom, Topic topic) {
        int found;
        // Only TOPICBODY events are handled; other sources leave every list untouched.
        if (notifyFrom == NotifyFrom.TOPICBODY) {
            if (praised) {
                int i = 0;
                while (true) {
                    // Linear search by id: found ends as 1 on a match and 0 at the end of the
                    // list; e.g. an empty list gives 0, so the topic is added.
                    if (i >= TopicListFragment.getPraiseTopics(this.host).size()) {
                        found = 0;
                        break;
                    }
                    if (topic.getId() == TopicListFragment.getPraiseTopics(this.host).get(i).getId()) {
                        found = 1;
                        break;
                    }
                    i++;
                }
                // found works as a flag, so duplicate ids are never added.
                if (found == 0) {
                    TopicListFragment.getPraiseTopics(this.host).add(topic);
                }
                return;
            }
            // The unpraise path removes only the first entry with the same id, then stops.
            int i = 0;
            while (true) {
                if (i < TopicListFragment.getPraiseTopics(this.host).size()) {
                    if (topic.getId() == TopicListFragment.getPraiseTopics(this.host).get(i).getId()) {
                        // Breaking right after remove(i) avoids reading the next entry at a
                        // shifted index.
                        TopicListFragment.getPraiseTopics(this.host).remove(i);
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
        }
    }

    @Override
    public void onTopicNotified(Topic topic, NotifyFrom notifyFrom) {
        boolean changed = false;
        if (notifyFrom == NotifyFrom.TOPICBODY) {
            // Only the first cached topic with the same id is updated; the loop stops there.
            Iterator it = TopicListFragment.getFolderTopicsCache(this.host).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Topic cachedTopic = (Topic) it.next();
                if (cachedTopic.getId() == topic.getId()) {
                    // The count changes only when the flag flips: 0 to 1 adds one, 1 to 0
                    // subtracts one, and equal flags leave it alone; e.g. a count of 4 with flags
                    // 1 and 1 stays 4.
                    if (cachedTopic.getIsPraise() == 0 && topic.getIsPraise() == 1) {
                        cachedTopic.setPraise_count(cachedTopic.getPraise_count() + 1);
                    } else if (cachedTopic.getIsPraise() == 1 && topic.getIsPraise() == 0) {
                        int praise_count = cachedTopic.getPraise_count() - 1;
                        // Clamped at 0, so an unpraise on a count of 0 stays 0 rather than -1.
                        if (praise_count < 0) {
                            praise_count = 0;
                        }
                        cachedTopic.setPraise_count(praise_count);
                    }
                    // The flag is copied even when it did not flip. A flag other than 0 or 1 is
                    // copied without touching the count.
                    cachedTopic.setIsPraise(topic.getIsPraise());
                    break;
                }
            }
            // Only changes in the top topics set changed; cache-only changes do not redraw the adapter.
            Iterator it2 = TopicListFragment.getTopTopics(this.host).iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                Topic topTopic = (Topic) it2.next();
                if (topTopic.getId() == topic.getId()) {
                    // Same flip rules and zero clamp as the cache loop.
                    if (topTopic.getIsPraise() == 0 && topic.getIsPraise() == 1) {
                        topTopic.setPraise_count(topTopic.getPraise_count() + 1);
                        changed = true;
                    } else if (topTopic.getIsPraise() == 1 && topic.getIsPraise() == 0) {
                        int praise_count = topTopic.getPraise_count() - 1;
                        if (praise_count < 0) {
                            praise_count = 0;
                        }
                        topTopic.setPraise_count(praise_count);
                        changed = true;
                    }
                    topTopic.setIsPraise(topic.getIsPraise());
                    break;
                }
            }
            // The adapter is redrawn at most once, after both loops.
            if (changed) {
                TopicListFragment.getTopicAdapter(this.host).notifyDataSetChanged();
            }
        }
    }
}
