/*
 * Runnable that smoothly scrolls the fragment's list back to its first row, so the scroll can be
 * posted to run later.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;

public class ScrollToTopRunnable2 implements Runnable {

    public final FolderShelfFragment fragment;

    public ScrollToTopRunnable2(FolderShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FolderShelfFragment.getListView(fragment).smoothScrollToPosition(0);
    }
}
