/*
 * When run, asks the ShareGroupListFragment's list view to refresh, passing true and null.
 */
package app.note.detail;

public class RefreshRunnable2 implements Runnable {
    public final ShareGroupListFragment host;

    public RefreshRunnable2(ShareGroupListFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void run() {
        ShareGroupListFragment.getListView(this.host).refresh(true, null);
    }
}
