package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import com.fanzhou.widget.ListFooter;

/**
 * On load-more, clears the refresh flag only when topics are cached and the group is known;
 * otherwise the auth buttons are refreshed.
 */
public class LoadMoreListener implements ListFooter.OnLoadMoreListener {
    public final TopicListFragment2 owner;

    public LoadMoreListener(TopicListFragment2 owner) {
        this.owner = owner;
    }

    public void onLoadMore() {
        // Both conditions are needed, since a null group falls through to refreshAuthButtons.
        if (TopicListFragment2.hasCachedTopics(this.owner) && TopicListFragment2.getGroup(this.owner) != null) {
            TopicListFragment2.setRefreshFlag(this.owner, false);
        } else {
            TopicListFragment2.refreshAuthButtons(this.owner);
        }
    }
}
