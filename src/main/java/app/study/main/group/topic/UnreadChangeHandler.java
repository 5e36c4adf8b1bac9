/*
 * Hears unread-count changes for every group from TopicManager and reloads the owning list only
 * when the change is for its own group.
 */
package app.study.main.group.topic;

import app.common.util.StringUtils3;
import app.group.listener.TopicManager;

/**
 * New topics were posted in this list's group (its unread count went up): the list loads again so
 * they show.
 */
public class UnreadChangeHandler implements TopicManager.UnreadListener {

    public final TopicListFragment2 owner;

    public UnreadChangeHandler(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onUnreadChanged(String groupId, int count) {
        // A finishing list, or a count of zero or less, is ignored. For example, a count of 3 for
        // this group reloads, while a count of 0 never does.
        if (owner.isFinishing() || count <= 0) {
            return;
        }
        if (StringUtils3.isSame(groupId, TopicListFragment2.getGroup(owner).getId())) {
            TopicListFragment2.callRefresh(owner);
        }
    }
}
