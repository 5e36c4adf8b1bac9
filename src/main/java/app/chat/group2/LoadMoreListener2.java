/*
 * Passes the load-more callback of a PullToRefreshAndLoadListView to the class-manage fragment's
 * static loadMore helper.
 */
package app.chat.group2;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class LoadMoreListener2 implements PullToRefreshAndLoadListView.OnLoadListener {

    public final ClazzManageFragment fragment;

    public LoadMoreListener2(ClazzManageFragment groupManageFragment) {
        fragment = groupManageFragment;
    }

    @Override
    public void onLoadMore() {
        ClazzManageFragment.loadMore(fragment);
    }
}
