package app.note.detail;

public class ConditionalRefreshRunnable implements Runnable {
    public final ShareCommonLogListFragment.NoteListCallback retrier;

    public ConditionalRefreshRunnable(ShareCommonLogListFragment.NoteListCallback retrier) {
        this.retrier = retrier;
    }

    @Override
    public void run() {
        // Starts a refresh only when the list is idle; while it refreshes or loads more, the load
        // is ended instead.
        if (!ShareCommonLogListFragment.getNoteListView(retrier.fragment).isRefreshing() && !ShareCommonLogListFragment.getNoteListView(retrier.fragment).isLoadingMore()) {
            ShareCommonLogListFragment.getNoteListView(retrier.fragment).startRefresh();
        } else {
            ShareCommonLogListFragment.getNoteListView(retrier.fragment).onLoadFinished(true, null);
        }
    }
}
