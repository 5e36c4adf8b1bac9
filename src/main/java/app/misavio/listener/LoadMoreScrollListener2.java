/*
 * Starts loading more homework when scrolling stops with the last row visible, through the
 * fragment's footer view.
 */
package app.misavio.listener;

import android.widget.AbsListView;

public class LoadMoreScrollListener2 implements AbsListView.OnScrollListener {
    private final HomeworkListFragment owner;

    public LoadMoreScrollListener2(HomeworkListFragment homeworkListFragment) {
        owner = homeworkListFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        // All four conditions must hold: scrolling is idle, the last row is visible, the footer
        // state is 0 and the footer still reports more data. For example, a count of 20 needs a
        // last visible position of 19.
        if (state == SCROLL_STATE_IDLE // 滚动停止时
                && absListView.getLastVisiblePosition() == absListView.getCount() - 1 // 在最后一项刚显示出来时，触发此事件，加载更多数据
                && HomeworkListFragment.getFooterView(owner).getState() == 0
                && HomeworkListFragment.getFooterView(owner).hasMore())
            HomeworkListFragment.getFooterView(owner).loadMore();
    }

    /**
     * Scroll position updates are ignored; only the change of scroll state is checked.
     */
    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }
}
