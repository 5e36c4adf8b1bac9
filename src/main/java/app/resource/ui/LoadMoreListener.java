/*
 * Passes the swipe list's load-more event to ResourceListFragment.loadNextPage for the fragment
 * given at construction; it keeps no state and loads nothing itself.
 */
package app.resource.ui;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Loads the next page of the feed under the resource list when the list reaches its end.
 */
public class LoadMoreListener implements SwipeRecyclerView.LoadMoreListener {
    private final ResourceListFragment fragment;

    public LoadMoreListener(ResourceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        ResourceListFragment.loadNextPage(fragment);
    }
}
