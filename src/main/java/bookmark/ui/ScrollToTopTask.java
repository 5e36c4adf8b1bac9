/*
 * Runnable that smoothly scrolls the owning fragment's bookmark list back to its first row when it
 * runs.
 */
package bookmark.ui;

public class ScrollToTopTask implements Runnable {

    public final ContainerTargetFragment owner;

    public ScrollToTopTask(ContainerTargetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ContainerTargetFragment.getListView(owner).smoothScrollToPosition(0);
    }
}
