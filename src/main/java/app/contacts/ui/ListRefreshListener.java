/*
 * Registered on a PullToRefreshAndLoadListView, it turns the list's load-more event into a call to
 * SearchPersonFragment.loadNextPage for its host, so the paging state stays in the fragment.
 */
package app.contacts.ui;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

/**
 * Loads the next server page of the search results when the list is scrolled to its end.
 */
public class ListRefreshListener implements PullToRefreshAndLoadListView.OnLoadMoreListener {

    public final SearchPersonFragment host;

    public ListRefreshListener(SearchPersonFragment host) {
        this.host = host;
    }

    @Override
    public void onLoadMore() {
        SearchPersonFragment.loadNextPage(host);
    }
}
