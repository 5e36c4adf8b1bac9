/*
 * Scroll listener that drives the GroupListFragment footer. It loads the next page when scrolling
 * stops at the bottom, and turns load-more on or off depending on whether the list fills the
 * screen.
 */
package app.group.listener;

import android.widget.AbsListView;

import com.elnoren.mobile.group.branch.GroupListFragment;

public class GroupListScrollListener implements AbsListView.OnScrollListener {

    public final GroupListFragment fragment;

    public GroupListScrollListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling stops with the last item visible. For example, with 20 items,
        // a last visible position of 19 loads more, while 18 does not.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            // 滚到底部，自动加载下一页
            GroupListFragment.getListFooter(fragment).loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The toggle below runs only while the footer status is 2; other statuses leave the footer
        // as it is.
        if (GroupListFragment.getListFooter(fragment).getStatus() == 2) {
            if (totalItemCount > visibleItemCount) {
                // 超过一屏，才打开加载更多开关
                GroupListFragment.getListFooter(fragment).setLoadEnable(true);
                GroupListFragment.getListFooter(fragment).showLoadMore();
            } else {
                // 不足一屏，就把加载更多开关关闭掉
                GroupListFragment.getListFooter(fragment).setLoadEnable(false);
            }
        }

    }
}
