/*
 * Runs after a list load that produced nothing: it hides the loading view and, when the adapter
 * exists and has no rows, swaps the list for the empty view.
 */
package app.note.detail;

import android.view.View;

public class EmptyStateRunnable implements Runnable {
    public final ShareGroupListFragment.DynamicListLoader owner;

    public EmptyStateRunnable(ShareGroupListFragment.DynamicListLoader owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.fragment.loadingView.setVisibility(View.GONE);
        // With a null adapter only the loading view changes; the list and empty view keep their
        // visibility.
        if (ShareGroupListFragment.getAdapter(this.owner.fragment)!=null&&ShareGroupListFragment.getAdapter(this.owner.fragment).getCount() == 0) {
            ShareGroupListFragment.getEmptyView(this.owner.fragment).setVisibility(View.VISIBLE);
            ShareGroupListFragment.getListView(this.owner.fragment).setVisibility(View.GONE);
        }
    }
}
