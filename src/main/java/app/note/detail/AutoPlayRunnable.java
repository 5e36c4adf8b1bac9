/*
 * Triggers the next load on the paged list's refresh view. While a load or refresh is under way it
 * calls load(true, null); otherwise it asks for more pages.
 */
package app.note.detail;

public class AutoPlayRunnable implements Runnable {
    public final PagedListFragment.Holder holder;

    public AutoPlayRunnable(PagedListFragment.Holder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (PagedListFragment.getRefreshView(this.holder.fragment).isLoading() || PagedListFragment.getRefreshView(this.holder.fragment).isRefreshing()) {
            PagedListFragment.getRefreshView(this.holder.fragment).load(true, null);
        } else {
            PagedListFragment.getRefreshView(this.holder.fragment).loadMore();
        }
    }
}
