/*
 * Keeps the showPic value of TopicListFragment's group in step with unread-count changes from
 * TopicManager.
 */
package app.group.listener2;

import app.common.util.StringUtils3;
import app.group.listener.TopicManager;

public class ShowPicChangeListener implements TopicManager.UnreadListener {

    public final TopicListFragment host;

    public ShowPicChangeListener(TopicListFragment host) {
        this.host = host;
    }

    @Override
    public void onUnreadChanged(String groupId, int count) {
        if (host.isFinishing()) {
            return;
        }
        // Changes for other groups, or changes arriving while the fragment is finishing, are
        // ignored. A match stores the count as showPic and redraws the topic layout.
        if (StringUtils3.isSame(groupId, TopicListFragment.getGroup(host).getId())) {
            TopicListFragment.getGroup(host).setShowPic(count);
            TopicListFragment.refreshTopicLayout(host);
        }
    }
}
