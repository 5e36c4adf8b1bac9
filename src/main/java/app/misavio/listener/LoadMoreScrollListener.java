/*
 * Requests the next page from the owner's loader whenever the last visible row reaches the end of
 * the list.
 */
package app.misavio.listener;

import android.widget.AbsListView;

/**
 * 列表滚动时触发分页加载的监听器
 *
 */
public class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    public final CourseActions owner;

    public LoadMoreScrollListener(CourseActions owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 10, visible 5 and total 15 give 15 >= 15, so a page loads; an empty list
        // (0 + 0 >= 0) also loads.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            owner.getLoader().loadPage(owner.getPageIndex(), CourseActions.getMode(owner));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
