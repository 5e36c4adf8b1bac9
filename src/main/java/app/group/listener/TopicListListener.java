/*
 * Keeps the fragment's two lists, the topic list and the paged topic list, in step with topic
 * manager events, then refreshes the adapter. Topics are matched by id, except praise changes,
 * which match by uuid. The topic list behaves as the pinned set: pinning adds to its front and
 * onTopicViewed removes from it, while the paged list only has its top flag changed. Most handlers
 * return at once if the fragment is finishing, but onTopicDeleted, onDataLoaded and onListChanged
 * do not check this.
 */
package app.group.listener;

import com.elnoren.mobile.group.Topic;

import java.util.Iterator;
import java.util.List;

import app.group.reply.ContactChangeNotifier;

public class TopicListListener implements TopicManager.TopicListener {
    public final TopicListFragment host;

    public TopicListListener(TopicListFragment host) {
        this.host = host;
    }

    @Override
    public void onUnreadChanged(String topicId, int praise) {
        if (host.isFinishing()) return;

        // Both lists are always updated, because the same topic can sit in each; notify ends up
        // true if either list changed.
        boolean notify = updatePraise(TopicListFragment.getTopicList(host), topicId, praise);
        if (notify) updatePraise(TopicListFragment.getPagedTopicList(host), topicId, praise);
        else notify = updatePraise(TopicListFragment.getPagedTopicList(host), topicId, praise);

        if (notify) TopicListFragment.getAdapter(host).notifyDataSetChanged();
    }

    @Override
    public void onTopicMoved(Topic movedTopic) {
        if (host.isFinishing()) return;

        // Only the first match in each list is removed, and the loop stops right after
        // Iterator.remove.
        Iterator<Topic> topicIterator = TopicListFragment.getTopicList(host).iterator();
        while (topicIterator.hasNext()) {
            if (topicIterator.next().getId() == movedTopic.getId()) {
                topicIterator.remove();
                break;
            }
        }

        Iterator<Topic> pagedIterator = TopicListFragment.getPagedTopicList(host).iterator();
        while (pagedIterator.hasNext()) {
            if (pagedIterator.next().getId() == movedTopic.getId()) {
                pagedIterator.remove();
                break;
            }
        }

        TopicListFragment.getAdapter(host).notifyDataSetChanged();
    }

    @Override
    public void onTopicPinned(Topic newTopic) {
        if (host.isFinishing()) return;

        // The topic goes to the front of the first list even if it is already there; in the paged
        // list the match is only flagged with top 1.
        TopicListFragment.getTopicList(host).add(0, newTopic);
        for (Topic topic : TopicListFragment.getPagedTopicList(host)) {
            if (topic.getId() == newTopic.getId()) {
                topic.setTop(1);
                break;
            }
        }
        TopicListFragment.getAdapter(host).notifyDataSetChanged();
    }

    @Override
    public void onTopicAdded(Topic newTopic) {
        if (host.isFinishing()) return;

        // Only the choice value is copied onto entries that already exist; a topic found in
        // neither list is not added.
        for (Topic topic : TopicListFragment.getTopicList(host)) {
            if (topic.getId() == newTopic.getId()) {
                topic.setChoice(newTopic.getChoice());
                break;
            }
        }

        for (Topic topic : TopicListFragment.getPagedTopicList(host)) {
            if (topic.getId() == newTopic.getId()) {
                topic.setChoice(newTopic.getChoice());
                break;
            }
        }

        TopicListFragment.getAdapter(host).notifyDataSetChanged();
    }

    @Override
    public void onTopicDeleted(Topic near) {
        boolean isUpdated = false;

        // Entries are updated in place rather than replaced, so fields not copied, such as praise
        // and top state, keep their values. The paged list is searched only when the adapter
        // exists.
        if (TopicListFragment.getAdapter(host) != null) {
            for (Topic topic : TopicListFragment.getPagedTopicList(host)) {
                if (topic.getId() == near.getId()) {
                    topic.setTitle(near.getTitle());
                    topic.setContent(near.getContent());
                    topic.setContent_imgs(near.getContent_imgs());
                    topic.setAttachment(near.getAttachment());
                    topic.setPhoto(near.getPhoto());
                    topic.setLastReply(near.getLastReply());
                    topic.setReply_count(near.getReply_count());
                    isUpdated = true;
                    break;
                }
            }
        }

        // The first list is searched only for topics with top 1, the value that marks pinned
        // entries elsewhere in this class.
        if (near.getTop() == 1) {
            for (Topic topic : TopicListFragment.getTopicList(host)) {
                if (topic.getId() == near.getId()) {
                    topic.setTitle(near.getTitle());
                    topic.setContent(near.getContent());
                    topic.setContent_imgs(near.getContent_imgs());
                    topic.setAttachment(near.getAttachment());
                    topic.setPhoto(near.getPhoto());
                    topic.setLastReply(near.getLastReply());
                    topic.setReply_count(near.getReply_count());

                    isUpdated = true;
                    break;
                }
            }
        }

        // Any positive id notifies the shared change notifier, even when no local entry matched.
        if (near.getId() > 0L) ContactChangeNotifier.getInstance().notifyChanged();

        if (isUpdated) TopicListFragment.getAdapter(host).notifyDataSetChanged();
    }

    @Override
    public void onTopicViewed(Topic oldTopic) {
        // Reverse of onTopicPinned: removes the topic from the first list and sets its top flag to
        // 0 in the paged list.
        if (host.isFinishing()) return;

        Iterator<Topic> topicIterator = TopicListFragment.getTopicList(host).iterator();
        while (topicIterator.hasNext()) {
            if (topicIterator.next().getId() == oldTopic.getId()) {
                topicIterator.remove();
                break;
            }
        }

        for (Topic topic : TopicListFragment.getPagedTopicList(host)) {
            if (topic.getId() == oldTopic.getId()) {
                topic.setTop(0);
                break;
            }
        }

        TopicListFragment.getAdapter(host).notifyDataSetChanged();
    }

    @Override
    public void onDataLoaded() {
        host.loadTopicPage(true);
    }

    @Override
    public void onListChanged() {
        if (TopicListFragment.getAdapter(host) != null) TopicListFragment.getAdapter(host).notifyDataSetChanged();
    }

    /**
     * Flips a topic's praise state and keeps the count consistent. Going from 0 to 1 raises a
     * count of 5 to 6, and going from 1 to 0 lowers it to 4. A topic already in the requested
     * state is left alone, and only the first uuid match counts.
     */
    private boolean updatePraise(List<Topic> topics, String topicId, int praise) {
        for (Topic topic : topics) {
            if (topic.getUuid().equals(topicId) && topic.getIsPraise() != praise) {
                if (topic.getIsPraise() == 0) {
                    topic.setPraise_count(topic.getPraise_count() + 1);
                } else {
                    topic.setPraise_count(topic.getPraise_count() - 1);
                }
                topic.setIsPraise(praise);
                return true;
            }
        }
        return false;
    }

}
