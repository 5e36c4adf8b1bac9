/*
 * Pull-to-load callback that makes UnreadReadersFragment2 reload its list through the static
 * callReloadList helper each time more is requested.
 */
package app.notice.ui;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class LoadMoreListener implements PullToRefreshAndLoadListView.OnLoadListener {
    public final UnreadReadersFragment2 fragment;

    public LoadMoreListener(UnreadReadersFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        UnreadReadersFragment2.callReloadList(this.fragment);
    }
}
