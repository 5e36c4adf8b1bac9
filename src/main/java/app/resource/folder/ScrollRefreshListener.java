/*
 * Scroll listener that asks the course list fragment to check whether to load more each time the
 * list's scroll state changes.
 */
package app.resource.folder;

import android.support.v7.widget.RecyclerView;

public class ScrollRefreshListener extends RecyclerView.OnScrollListener {
    public final CourseListFragment fragment;

    public ScrollRefreshListener(CourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The check runs for every state change, not only when scrolling stops.
        CourseListFragment.triggerCheckLoadMore(fragment);
    }
}
