/*
 * When run, smoothly scrolls the my-and-friends fragment's list view back to position 0. The list
 * view is looked up at run time.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class ScrollToTopRunnable implements Runnable {
    public final MyAndFriendsSubDataFragment fragment;

    public ScrollToTopRunnable(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MyAndFriendsSubDataFragment.getListView(fragment).smoothScrollToPosition(0);
    }
}
