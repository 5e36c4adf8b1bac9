/*
 * When the list asks for more, calls the fragment's data load and leaves the refreshing flag
 * untouched, unlike NoticeRefreshListener.
 */
package app.notice.ui;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class NoticeLoadMoreListener implements PullToRefreshAndLoadListView.LoadMoreListener {

    private final UnreadReadersFragment fragment;

    public NoticeLoadMoreListener(UnreadReadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        UnreadReadersFragment.invokeLoadData(fragment);
    }
}
