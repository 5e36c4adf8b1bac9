/*
 * Smoothly scrolls the fragment's RecyclerView toward the end of its adapter.
 */
package app.group.listener2;

import android.support.v7.widget.LinearLayoutManager;

public class ScrollToLastRunnable implements Runnable {

    public final ListFragment owner;

    public ScrollToLastRunnable(ListFragment owner){
        this.owner = owner;
    }

    /**
     * The target is the item count, one past the last index. The cast requires a
     * LinearLayoutManager, or a ClassCastException is thrown.
     */
    @Override
    public void run() {
        ((LinearLayoutManager) ListFragment.getRecyclerView(owner).getLayoutManager())
                .smoothScrollToPosition(ListFragment.getRecyclerView(owner),
                        null, ListFragment.getAdapter(owner).getItemCount());
    }
}
