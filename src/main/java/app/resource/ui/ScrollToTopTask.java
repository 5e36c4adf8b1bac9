/*
 * Smoothly scrolls the list activity's recycler view back to position 0 when run.
 */
package app.resource.ui;

public class ScrollToTopTask implements Runnable {
    public final ResourceListActivity listFragment;

    public ScrollToTopTask(ResourceListActivity listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void run() {
        ResourceListActivity.getRecyclerView(listFragment).smoothScrollToPosition(0);
    }
}
