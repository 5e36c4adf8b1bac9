/*
 * Runnable that smooth-scrolls the helper's RecyclerView toward its end, using the adapter's item
 * count as the target position. The layout manager has to be a LinearLayoutManager or the cast
 * throws.
 */
package app.group.listener2;

import android.support.v7.widget.LinearLayoutManager;

public class ScrollToBottomTask implements Runnable {
    public final LoaderHelper2 fragment;

    public ScrollToBottomTask(LoaderHelper2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) LoaderHelper2.getRecyclerView(fragment).getLayoutManager();
        layoutManager.smoothScrollToPosition(LoaderHelper2.getRecyclerView(fragment), null, LoaderHelper2.getAdapter(fragment).getItemCount());
    }
}
