/*
 * Deferred task that smoothly scrolls the share group list to its first row and then starts a
 * refresh of it.
 */
package app.note.detail;

public class ScrollToTopRunnable3 implements Runnable {
    public final ShareGroupListFragment fragment;

    public ScrollToTopRunnable3(ShareGroupListFragment shareGroupListFragment) {
        this.fragment = shareGroupListFragment;
    }

    @Override
    public void run() {
        ShareGroupListFragment.getListView(this.fragment).smoothScrollToPosition(0);
        ShareGroupListFragment.getListView(this.fragment).startRefresh();
    }
}
