/*
 * Scrolls the fragment's note list smoothly to the first row, then calls resetScrollState on the
 * fragment right after the scroll is started.
 */
package app.note.detail;

public class ScrollToTopRunnable6 implements Runnable {
    public final ShareCommonLogListFragment fragment;

    public ScrollToTopRunnable6(ShareCommonLogListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        ShareCommonLogListFragment.getNoteListView(this.fragment).smoothScrollToPosition(0);
        ShareCommonLogListFragment.resetScrollState(this.fragment);
    }
}
