/*
 * Scroll listener for the PPT list that notifies ClassPptListFragment each time the list's scroll
 * state changes.
 */
package app.misavio.listener;

import android.support.v7.widget.RecyclerView;

public class ScrollStateListener extends RecyclerView.OnScrollListener {
    private final ClassPptListFragment owner;

    public ScrollStateListener(ClassPptListFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // This runs for every state change, whatever newState is, and not only when scrolling
        // stops.
        ClassPptListFragment.onScrollIdle(owner);
    }
}
