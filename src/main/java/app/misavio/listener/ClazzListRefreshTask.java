/*
 * Runnable built from a finished ClazzFilterTask, taking the task's search fragment as its owner.
 * run hides the loading view, shows or hides the empty view depending on whether the matched list
 * is empty, and redraws the adapter.
 */
package app.misavio.listener;

import android.view.View;

/**
 * Back on the main thread after a search: shows the matches, or the empty text when none.
 */
public class ClazzListRefreshTask implements Runnable {
    public final ClazzFilterTask task;
    public final ClassSearchFragment owner;

    public ClazzListRefreshTask(ClazzFilterTask task) {
        this.task = task;
        this.owner = task.owner;
    }

    @Override
    public void run() {
        ClassSearchFragment.getLoadingView(owner).setVisibility(View.GONE);
        ClassSearchFragment.getEmptyView(owner).setVisibility(
                ClassSearchFragment.getMatchedClasses(owner).isEmpty() ? View.VISIBLE : View.GONE);
        ClassSearchFragment.getAdapter(owner).notifyDataSetChanged();
    }
}
