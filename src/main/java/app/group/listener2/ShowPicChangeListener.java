package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import app.common.util.StringUtils3;
import app.group.listener.TopicManager;

/**
 * Updates the host group's picture count when that same group's unread count changes.
 */
public class ShowPicChangeListener implements TopicManager.UnreadListener {

    public final TopicListFragment2 host;

    public ShowPicChangeListener(TopicListFragment2 host) {
        this.host = host;
    }

    @Override
    public void onUnreadChanged(String groupId, int count) {
        if (host.isFinishing()) {
            return;
        }
        // Events for other groups are ignored; the group must already be set on the host.
        if (StringUtils3.isSame(groupId, TopicListFragment2.getGroup(host).getId())) {
            TopicListFragment2.getGroup(host).setShowPic(count);
            TopicListFragment2.refreshTopicLayout(host);
        }
    }
}
