/*
 * When the recycler view asks for more items, this stops the pull-to-refresh indicator and loads
 * the fragment's current page index, passing true.
 */
package app.misavio.listener;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class RefreshListener implements SwipeRecyclerView.LoadMoreListener {
    public final ClassPptListFragment owner;

    public RefreshListener(ClassPptListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        ClassPptListFragment.getRefreshLayout(owner).finishRefresh();
        owner.loadPage(true, ClassPptListFragment.getPageIndex(owner));
    }
}
