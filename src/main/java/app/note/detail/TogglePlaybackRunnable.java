package app.note.detail;

/**
 * Starts a refresh when the list is idle; if it is refreshing or loading more, it stops the
 * refresh instead.
 */
public class TogglePlaybackRunnable implements Runnable {
    public final ShareGroupListFragment.DynamicListLoader holder;

    public TogglePlaybackRunnable(ShareGroupListFragment.DynamicListLoader holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (!ShareGroupListFragment.getListView(holder.owner).isRefreshing() && !ShareGroupListFragment.getListView(holder.owner).isLoadingMore()) {
            ShareGroupListFragment.getListView(holder.owner).startRefresh();
        } else {
            ShareGroupListFragment.getListView(holder.owner).stopRefresh(true, null);
        }
    }
}
