/*
 * Drives load-more paging of the ClassStudentEditFragment list through its footer: scrolling
 * decides whether the footer may load, and coming to rest with the last row visible calls
 * loadMore.
 */
package app.misavio.listener;

import android.widget.AbsListView;

/**
 * 滚动到底部的监听器.
 */

public class ListScrollListener implements AbsListView.OnScrollListener {
    // 宿主代理：访问宿主的相关元素.
    public final ClassStudentEditFragment owner;

    public ListScrollListener(final ClassStudentEditFragment listener) {
        this.owner = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only footer status 2 is handled: a list with more rows than are visible enables loading
        // and shows the load-more prompt; otherwise loading is switched off.
        if (ClassStudentEditFragment.getFooter(owner).getStatus() == 2) {
            if (totalItemCount > visibleItemCount) {
                ClassStudentEditFragment.getFooter(owner).setLoadEnable(true);
                ClassStudentEditFragment.getFooter(owner).showLoadMore();
            } else {
                ClassStudentEditFragment.getFooter(owner).setLoadEnable(false);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // For example, getCount 21 with last visible position 20 triggers loadMore; a scroll
            // that stops earlier does nothing.
            if (ClassStudentEditFragment.getListView(owner).getLastVisiblePosition() == ClassStudentEditFragment.getListView(owner).getCount() - 1) {
                ClassStudentEditFragment.getFooter(owner).loadMore();
            }
        }
    }
}
