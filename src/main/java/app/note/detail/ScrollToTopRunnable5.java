/*
 * Posted task that smoothly scrolls the ShareGroupListFragment's group list back to its first
 * position.
 */
package app.note.detail;

public class ScrollToTopRunnable5 implements Runnable {
    public final ShareGroupListFragment owner;

    public ScrollToTopRunnable5(ShareGroupListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ShareGroupListFragment.getGroupListView(owner).smoothScrollToPosition(0);
    }
}
