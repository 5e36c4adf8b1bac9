/*
 * Task that smoothly scrolls the fragment's list view back to its first row, position 0.
 */
package app.group.listener;

public class ListScrollToTopRunnable implements Runnable {
    public final GroupListFragment2 fragment;

    public ListScrollToTopRunnable(GroupListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        GroupListFragment2.getListView(fragment).smoothScrollToPosition(0);
    }
}
