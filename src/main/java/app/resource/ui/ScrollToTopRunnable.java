/*
 * Runnable that smoothly scrolls UseRecordFragment's list back to its first row, position 0.
 */
package app.resource.ui;

public class ScrollToTopRunnable implements Runnable {
    public final UseRecordFragment fragment;

    public ScrollToTopRunnable(UseRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        UseRecordFragment.getListView(fragment).smoothScrollToPosition(0);
    }
}
