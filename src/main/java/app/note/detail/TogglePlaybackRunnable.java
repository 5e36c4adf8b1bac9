/*
 * Runnable that starts a refresh on the ShareGroupListFragment's list when the list is idle, and
 * otherwise marks loading as finished.
 */
package app.note.detail;

public class TogglePlaybackRunnable implements Runnable {
    public final ShareGroupListFragment.DynamicListLoader holder;

    public TogglePlaybackRunnable(ShareGroupListFragment.DynamicListLoader holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (!ShareGroupListFragment.getListView(holder.fragment).isRefreshing() && !ShareGroupListFragment.getListView(holder.fragment).isLoadingMore()) {
            ShareGroupListFragment.getListView(holder.fragment).startRefresh();
        } else {
            // Reached while a refresh or a load-more is already running.
            ShareGroupListFragment.getListView(holder.fragment).onLoadFinished(true, null);
        }
    }
}
