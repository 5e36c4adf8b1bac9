/*
 * Load-more listener that puts the folder fragment's footer into its loading state. It then asks
 * the fragment to load folders with the flag true and the fragment's current page index.
 */
package app.misavio.listener;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class TaskGroupRefreshListener implements SwipeRecyclerView.LoadMoreListener {
    public final PptFolderFragment owner;

    public TaskGroupRefreshListener(PptFolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        PptFolderFragment.getLoadMoreFooter(owner).onLoading();
        owner.loadFolders(true, PptFolderFragment.getPageIndex(owner));
    }
}
