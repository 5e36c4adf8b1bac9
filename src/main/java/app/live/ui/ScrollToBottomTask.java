/*
 * Runnable that, when the chat fragment's list view exists, sets its selection to the value
 * returned by that list view's getBottom().
 */
package app.live.ui;

public class ScrollToBottomTask implements Runnable {
    public final LiveCximFragment owner;

    public ScrollToBottomTask(LiveCximFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (LiveCximFragment.getListView(owner) != null) {
            LiveCximFragment.getListView(owner).setSelection(LiveCximFragment.getListView(owner).getBottom());
        }
    }
}
