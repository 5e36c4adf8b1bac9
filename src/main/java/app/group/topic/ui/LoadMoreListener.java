/*
 * Reloads the owning fragment's topic check list when the list footer asks for more items.
 */
package app.group.topic.ui;

import com.fanzhou.widget.ListFooter;

public class LoadMoreListener implements ListFooter.Listener {

    public final TopicCheckListFragment owner;

    public LoadMoreListener(TopicCheckListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        TopicCheckListFragment.reload(owner);

    }
}
