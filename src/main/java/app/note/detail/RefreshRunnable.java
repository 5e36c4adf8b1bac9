/*
 * The list view is looked up only when the runnable runs, so the header that closes belongs to the
 * list present at that time.
 */
package app.note.detail;

/**
 * Posted when the shared list came back empty: the pull-to-refresh header closes.
 */
public class RefreshRunnable implements Runnable {
    public final ShareGroupListFragment host;

    public RefreshRunnable(ShareGroupListFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void run() {
        ShareGroupListFragment.getListView(this.host).onRefreshComplete();
    }
}
