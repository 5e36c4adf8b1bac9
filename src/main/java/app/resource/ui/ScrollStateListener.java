/*
 * Asks the owning ResourceListFragment to re-check its load-more state on every scroll state
 * change, after the superclass has handled it.
 */
package app.resource.ui;

import android.support.v7.widget.RecyclerView;

public class ScrollStateListener extends RecyclerView.OnScrollListener {

    public final ResourceListFragment owner;

    public ScrollStateListener(ResourceListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        ResourceListFragment.updateLoadMoreState(owner);
    }
}
