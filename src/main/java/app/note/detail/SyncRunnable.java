package app.note.detail;

/**
 * Starts a refresh of the list when it is idle; while it refreshes or loads more, it ends the load
 * instead.
 */
public class SyncRunnable implements Runnable {
    public final ShareCommonLogListFragment.UidListCallback parent;

    public SyncRunnable(ShareCommonLogListFragment.UidListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (!ShareCommonLogListFragment.getNoteListView(parent.fragment).isRefreshing() && !ShareCommonLogListFragment.getNoteListView(parent.fragment).isLoadingMore()) {
            ShareCommonLogListFragment.getNoteListView(parent.fragment).startRefresh();
        } else {
            ShareCommonLogListFragment.getNoteListView(parent.fragment).onLoadFinished(true, null);
        }
    }
}
