/*
 * Smoothly scrolls the group list fragment's list view to position 0, its first item, each time
 * this runnable is run.
 */
package app.group.listener;

import com.elnoren.mobile.group.branch.GroupListFragment;

public class ScrollToTopRunnable implements Runnable {
    public final GroupListFragment fragment;

    public ScrollToTopRunnable(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        GroupListFragment.getListView(fragment).smoothScrollToPosition(0);
    }
}
