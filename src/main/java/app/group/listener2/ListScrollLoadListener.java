/*
 * Loads the next page when the list comes to rest with its last item visible, but only if the
 * host's loader reports state 0 and says more data exists.
 */
package app.group.listener2;

import android.widget.AbsListView;

/**
 * ListView 滚动加载监听器
 * <p>
 * 监听列表滚动到底部并触发下一页加载
 */
public class ListScrollLoadListener implements AbsListView.OnScrollListener {

    public final ListLoadHost owner;

    public ListScrollLoadListener(ListLoadHost owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state is checked, so flings and drags that end elsewhere trigger nothing.
        if (scrollState != SCROLL_STATE_IDLE) {
            return;
        }
        // The last visible position must equal the final index; for example, with 20 items it must
        // be 19.
        if (view.getLastVisiblePosition() != (view.getCount() - 1)) {
            return;
        }
        // 滚动到底部时触发加载
        if (ListLoadHost.getLoader(owner).getState() == 0
                && ListLoadHost.getLoader(owner).hasMore()) {
            ListLoadHost.getLoader(owner).loadNextPage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // 空实现
    }
}
