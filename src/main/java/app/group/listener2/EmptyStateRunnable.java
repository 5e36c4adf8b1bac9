/*
 * Updates the search screen once filtering is done, using the fragment reached through the task's
 * owner. It shows the empty message only when the results are empty, always hides the progress
 * view and refreshes the adapter.
 */
package app.group.listener2;

import android.view.View;

public class EmptyStateRunnable implements Runnable {
    public final ClassListFilterTask owner;

    public EmptyStateRunnable(final ClassListFilterTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        if (ClassSearchFragment.getResults(this.owner.owner).isEmpty()) {
            ClassSearchFragment.getEmptyMessageView(this.owner.owner).setVisibility(View.VISIBLE);
        } else {
            ClassSearchFragment.getEmptyMessageView(this.owner.owner).setVisibility(View.GONE);
        }
        ClassSearchFragment.getProgressView(this.owner.owner).setVisibility(View.GONE);
        ClassSearchFragment.getAdapter(this.owner.owner).notifyDataSetChanged();
    }
}
