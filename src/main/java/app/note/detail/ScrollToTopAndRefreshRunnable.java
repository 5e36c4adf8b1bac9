/*
 * Posted task that smoothly scrolls the dynamic list back to its first row and then refreshes the
 * fragment.
 */
package app.note.detail;

public class ScrollToTopAndRefreshRunnable implements Runnable {
    public final DynamicFragment owner;

    public ScrollToTopAndRefreshRunnable(DynamicFragment dynamicFragment) {
        this.owner = dynamicFragment;
    }

    @Override
    public void run() {
        DynamicFragment.getListViewOf(this.owner).smoothScrollToPosition(0);
        DynamicFragment.refreshOf(this.owner);
    }
}
