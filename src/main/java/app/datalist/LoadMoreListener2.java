/*
 * Forwards the list footer's load-more request to ListFragment.loadData, which decides the page
 * number it asks for.
 */
package app.datalist;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

/**
 * Loads the next page (by page number) when the footer asks for it.
 */
public class LoadMoreListener2 implements PullToRefreshAndLoadListView.OnLoadMoreListener {
    public final ListFragment fragment;

    public LoadMoreListener2(ListFragment f) {
        fragment = f;
    }

    @Override
    public void onLoadMore() {
        fragment.loadData();
    }
}
