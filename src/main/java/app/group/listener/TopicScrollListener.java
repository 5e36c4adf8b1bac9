/*
 * Scroll listener for the topic list. Every scroll-state change refreshes the fragment's load-more
 * state, and any vertical movement closes the open more menu.
 */
package app.group.listener;

import android.support.v7.widget.RecyclerView;

public class TopicScrollListener extends RecyclerView.OnScrollListener {

    public final TopicListFragment owner;

    public TopicScrollListener(TopicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        TopicListFragment.updateLoadMoreStateOf(owner);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only vertical movement counts: a scroll with dy 0 and a non-zero dx leaves the menu
        // open.
        if (dy != 0) {
            if (TopicListFragment.getMoreMenuPopup(owner) != null) {
                TopicListFragment.getMoreMenuPopup(owner).dismiss();
            }
        }
    }
}
