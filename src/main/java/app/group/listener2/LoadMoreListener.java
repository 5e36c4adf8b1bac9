/*
 * Load-more handler for the topic list. With cached topics and a group present it clears the
 * refresh flag; otherwise it refreshes the authority buttons.
 */
package app.group.listener2;

import com.fanzhou.widget.ListFooter;

public class LoadMoreListener implements ListFooter.OnLoadMoreListener {
    public final TopicListFragment owner;

    public LoadMoreListener(TopicListFragment owner) {
        this.owner = owner;
    }

    public void onLoadMore() {
        // Both conditions must hold; a null group alone sends the call to the else branch.
        if (TopicListFragment.hasCachedTopics(this.owner) && TopicListFragment.getGroup(this.owner) != null) {
            TopicListFragment.setRefreshFlag(this.owner, false);
        } else {
            TopicListFragment.refreshAuthButtons(this.owner);
        }
    }
}
