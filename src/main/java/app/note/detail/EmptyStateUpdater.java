/*
 * Runnable that ends the loading state of a group list fragment reached through a holder, and
 * reveals the empty view when the adapter exists but has no rows.
 */
package app.note.detail;

import android.view.View;

public class EmptyStateUpdater implements Runnable {
    public final GroupListFragment2.GroupListHolder holder;

    public EmptyStateUpdater(GroupListFragment2.GroupListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The loading view is hidden unconditionally, even when rows exist.
        holder.fragment.loadingView.setVisibility(View.GONE);
        if (GroupListFragment2.getAdapter(holder.fragment) != null
                && GroupListFragment2.getAdapter(holder.fragment).getCount() == 0) {
            GroupListFragment2.getEmptyView(holder.fragment).setVisibility(View.VISIBLE);
            GroupListFragment2.refreshEmptyState(holder.fragment);
        }
    }
}
