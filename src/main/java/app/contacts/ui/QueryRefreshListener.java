/*
 * Load-more hook for the pull-to-refresh list: it asks ClassMembersFragment.requestPage to fetch
 * more members.
 */
package app.contacts.ui;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

/**
 * Requests the next page of class members when the list is scrolled to its end.
 */
public class QueryRefreshListener implements PullToRefreshAndLoadListView.OnLoadMoreListener {

    public final ClassMembersFragment fragment;

    public QueryRefreshListener(ClassMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // Paging state lives in the fragment; this listener keeps none of its own.
        ClassMembersFragment.requestPage(fragment);
    }
}
